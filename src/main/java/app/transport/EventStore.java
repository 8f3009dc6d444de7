/*
 * Declares a closeable store of transport events keyed by TransportContext, with operations to
 * persist events, load batches, record batch outcomes, list active contexts, check for pending
 * events, and read and write a per-context next call time.
 */
package app.transport;

import java.io.Closeable;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

public interface EventStore extends Closeable {
  int getVersion();

  void recordSuccess(Iterable<PersistedEvent> events);

  void recordFailure(Iterable<PersistedEvent> events);

  Iterable<PersistedEvent> loadBatch(TransportContext context);

  PersistedEvent persist(TransportContext context, EventInternal event);

  Iterable<TransportContext> getActiveContexts();

  boolean hasPendingEvents(TransportContext context);

  long getNextCallTime(TransportContext context);

  void setNextCallTime(TransportContext context, long nextAccessMillis);
}
