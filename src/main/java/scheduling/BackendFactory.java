/*
 * Dependency-injection provider that builds a WorkScheduler from a Context, EventStore,
 * SchedulerConfig and Clock. get resolves all four providers on every call and passes the values
 * to newBackend. newBackend delegates to SchedulingModule_WorkSchedulerFactory.workScheduler and
 * rejects a null result.
 */
package scheduling;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import di.internal.ScopedProvider;

import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class BackendFactory implements ScopedProvider<WorkScheduler> {

    /**
     * Providers are kept unresolved; each get call asks all four again, so nothing is cached here.
     */
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> persistenceProvider;
    private final Provider<SchedulerConfig> configProvider;
    private final Provider<Clock> clockProvider;

    public BackendFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> persistenceProvider,
            Provider<SchedulerConfig> configProvider,
            Provider<Clock> clockProvider
    ) {
        this.contextProvider = contextProvider;
        this.persistenceProvider = persistenceProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Takes the same argument order as the constructor: context, persistence, config, clock.
     */
    public static BackendFactory create(
            Provider<Context> context,
            Provider<EventStore> persistence,
            Provider<SchedulerConfig> config,
            Provider<Clock> clock
    ) {
        return new BackendFactory(context, persistence, config, clock);
    }

    /**
     * SchedulingModule_WorkSchedulerFactory.workScheduler must not return null. A null fails here with the given message
     * rather than reaching callers.
     */
    public static WorkScheduler newBackend(
            Context applicationContext,
            EventStore persistence,
            SchedulerConfig config,
            Clock clock
    ) {
        return Preconditions.checkNotNull(
                SchedulingModule_WorkSchedulerFactory.workScheduler(
                        applicationContext,
                        persistence,
                        config,
                        clock
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public WorkScheduler get() {
        // configProvider supplies the SchedulerConfig and clockProvider the Clock, matching
        // newBackend's third and fourth parameters. Keep this order when either signature changes.
        return newBackend(
                contextProvider.get(),
                persistenceProvider.get(),
                configProvider.get(),
                clockProvider.get())
                ;
    }
}
