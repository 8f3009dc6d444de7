/*
 * Schedules transport events off the caller's thread. schedule hands the work to the executor,
 * which looks up the event's backend and lets it decorate the payload. Then, under the
 * synchronization guard, it stores the event and asks the WorkScheduler to schedule it. The
 * callback receives null on success or the exception that stopped the work.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.EventInternal;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class EventScheduler implements Scheduler {

    /**
     * Logs under TransportRuntime's name, not this class's.
     */
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final EventStore persistence;
    private final WorkScheduler jobScheduler;
    private final SynchronizationGuard guard;

    public EventScheduler(
            Executor executor,
            BackendRegistry backends,
            WorkScheduler jobScheduler,
            EventStore persistence,
            SynchronizationGuard guard
    ) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.persistence = persistence;
        this.guard = guard;
    }

    /**
     * Returns Object so the lambda passed to runCriticalSection yields a value; the null carries
     * no meaning.
     */
    private Object persistAndSchedule(TransportContext event, EventInternal payload) {
        // The event is stored before the job is scheduled, and both happen inside one critical
        // section.
        persistence.persist(event, payload);
        jobScheduler.schedule(event, 1);
        return null;
    }

    private void scheduleEvent(TransportContext logEvent,  TransportScheduleCallback callback, EventInternal payload) {
        try {
            TransportBackend backend = backends.get(logEvent.getBackendName());
            // For an unregistered backend name, a warning is logged and the callback gets an
            // IllegalArgumentException naming it; nothing is persisted.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", logEvent.getBackendName());
                LOG.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
            } else {
                // Decoration runs outside the guard; only persisting and scheduling are
                // serialized.
                EventInternal transformed = backend.decorate(payload);
                guard.runCriticalSection(
                        () -> persistAndSchedule(logEvent, transformed));
                // Success is reported only after the critical section has returned.
                callback.onSchedule(null);
            }
        } catch (Exception ex) {
            // Any Exception from lookup, decoration, persistence or scheduling is logged by its
            // message and handed to the callback; Errors are not caught here.
            LOG.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    @Override
    public void schedule(TransportContext logEvent, EventInternal payload, TransportScheduleCallback callback) {
        // Returns at once; the outcome reaches the caller only through the callback, on the
        // executor's thread.
        executor.execute(() -> scheduleEvent(logEvent, callback, payload));
    }
}
