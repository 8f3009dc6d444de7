package scheduling;

import android.content.Context;

import inject.Provider;

import di.internal.Preconditions;
import di.internal.ScopedProvider;

import transport.runtime.Guard;
import work.WorkScheduler;

import context.Context2;

import transport.EventStore;

/**
 * Each get() builds a new WorkScheduler from the current values of its four providers.
 */
public final class BackendFactory implements ScopedProvider<WorkScheduler> {

    private final Provider<Context> contextProvider;
    private final Provider<EventStore> persistenceProvider;
    private final Provider<Guard> fallbackProvider;
    private final Provider<Context2> clockProvider;

    public BackendFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> persistenceProvider,
            Provider<Guard> fallbackProvider,
            Provider<Context2> clockProvider
    ) {
        this.contextProvider = contextProvider;
        this.persistenceProvider = persistenceProvider;
        this.fallbackProvider = fallbackProvider;
        this.clockProvider = clockProvider;
    }

    public static BackendFactory create(
            Provider<Context> context,
            Provider<EventStore> persistence,
            Provider<Guard> fallback,
            Provider<Context2> clock
    ) {
        return new BackendFactory(context, persistence, fallback, clock);
    }

    /**
     * WorkSchedulerModule.create must not return null. A null fails here with the given message
     * rather than reaching callers.
     */
    public static WorkScheduler newBackend(
            Context applicationContext,
            EventStore persistence,
            Guard fallback,
            Context2 clock
    ) {
        return Preconditions.checkNotNull(
                WorkSchedulerModule.create(
                        applicationContext,
                        persistence,
                        fallback,
                        clock
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public WorkScheduler get() {
        // fallbackProvider supplies the Guard and clockProvider the Context2, matching
        // newBackend's third and fourth parameters. Keep this order when either signature changes.
        return newBackend(
                contextProvider.get(),
                persistenceProvider.get(),
                fallbackProvider.get(),
                clockProvider.get())
                ;
    }
}
