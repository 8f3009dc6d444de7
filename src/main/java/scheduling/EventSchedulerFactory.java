/*
 * Dependency-injection provider that builds an EventScheduler from five dependencies. get resolves
 * each provider again on every call and passes the values to newInstance, so each call yields a
 * new instance.
 */
package scheduling;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import di.internal.ScopedProvider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class EventSchedulerFactory implements ScopedProvider<EventScheduler> {

    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> backendsProvider;
    private final Provider<WorkScheduler> jobProvider;
    private final Provider<EventStore> persistenceProvider;
    private final Provider<SynchronizationGuard> guardProvider;

    public EventSchedulerFactory(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendsProvider,
            Provider<WorkScheduler> jobProvider,
            Provider<EventStore> persistenceProvider,
            Provider<SynchronizationGuard> guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.jobProvider = jobProvider;
        this.persistenceProvider = persistenceProvider;
        this.guardProvider = guardProvider;
    }

    public static EventSchedulerFactory create(
            Provider<Executor> executor,
            Provider<BackendRegistry> backends,
            Provider<WorkScheduler> jobScheduler,
            Provider<EventStore> persistence,
            Provider<SynchronizationGuard> guard
    ) {
        // Arguments pass through in constructor order: executor, backends, job scheduler,
        // persistence, guard.
        return new EventSchedulerFactory(executor, backends, jobScheduler, persistence, guard);
    }

    public static EventScheduler newInstance(
            Executor executor, BackendRegistry backends, WorkScheduler jobScheduler,
            EventStore persistence, SynchronizationGuard guard
    ) {
        // Arguments go straight to EventScheduler's constructor. Its WorkScheduler and EventStore
        // parameters have different types, so swapping them would not compile.
        return new EventScheduler(executor, backends, jobScheduler, persistence, guard);
    }

    @Override
    public EventScheduler get() {
        // Each call resolves all five providers and builds a fresh EventScheduler; nothing is
        // cached.
        return newInstance(
                executorProvider.get(),
                backendsProvider.get(),
                jobProvider.get(),
                persistenceProvider.get(),
                guardProvider.get()
        );
    }
}
