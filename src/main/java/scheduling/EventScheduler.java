package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import callback.Callback;

import events.Event;
import events.EventLog;
import events.EventPayload;

import backends.Backend;
import backends.BackendRegistry;

import work.WorkScheduler;

import sync.JobScheduler;

import transport.EventStore;

/**
 * Results arrive only through the callback, which runs on the executor's thread rather than the
 * caller's.
 */
public class EventScheduler implements Scheduler {

    /**
     * Logs under EventLog's name, not this class's.
     */
    private static final Logger LOG = Logger.getLogger(EventLog.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final EventStore persistence;
    private final WorkScheduler jobScheduler;
    private final JobScheduler guard;

    public EventScheduler(
            Executor executor,
            BackendRegistry backends,
            WorkScheduler jobScheduler,
            EventStore persistence,
            JobScheduler guard
    ) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.persistence = persistence;
        this.guard = guard;
    }

    private Object persistAndSchedule(Event event, EventPayload payload) {
        // Persist runs first. If it throws, no job is scheduled.
        persistence.persist(event, payload);
        jobScheduler.schedule(event, 1);
        return null;
    }

    private void scheduleEvent(Event logEvent,  Callback callback, EventPayload payload) {
        try {
            Backend backend = backends.get(logEvent.getBackendName());
            // An unregistered backend is reported through the callback as
            // IllegalArgumentException, not thrown.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", logEvent.getBackendName());
                LOG.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
            } else {
                // The backend transforms the payload before it is stored, so persistence receives
                // the transformed form.
                EventPayload transformed = backend.transform(payload);
                guard.runGuarded(
                        () -> persistAndSchedule(logEvent, transformed));
                callback.onComplete(null);
            }
        } catch (Exception ex) {
            LOG.warning("Error scheduling event " + ex.getMessage());
            callback.onComplete(ex);
        }
    }

    @Override
    public void schedule(Event logEvent, EventPayload payload, Callback callback) {
        // Returns at once, and all scheduling work happens on the executor.
        executor.execute(() -> scheduleEvent(logEvent, callback, payload));
    }
}
