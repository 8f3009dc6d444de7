package app.transport;

import java.io.Closeable;

import events.Event;
import events.EventPayload;

/**
 * Event storage keyed by context; it is Closeable, so callers must close it when finished.
 */
public interface EventStore extends Closeable {
  int getVersion();

  void recordSuccess(Iterable<PersistedEvent> events);

  void recordFailure(Iterable<PersistedEvent> events);

  Iterable<PersistedEvent> loadBatch(Event context);

  PersistedEvent persist(Event context, EventPayload event);

  Iterable<Event> getActiveContexts();

  boolean hasPendingEvents(Event contexts);

  long getNextCallTime(Event context);

  /**
   * The next call time is in milliseconds, as the parameter name states.
   */
  void setNextCallTime(Event context, long nextAccessMillis);
}
