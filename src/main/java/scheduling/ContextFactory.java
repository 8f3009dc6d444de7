package scheduling;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import di.internal.ScopedProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

public final class ContextFactory implements ScopedProvider<SchedulerConfig> {

    private final Provider<Clock> provider;

    public ContextFactory(Provider<Clock> provider) {
        this.provider = provider;
    }

    /**
     * A null from SchedulerConfig.getDefault fails here with this message instead of being returned.
     */
    public static SchedulerConfig provideConfig(Clock clock) {
        return Preconditions.checkNotNull(SchedulerConfig.getDefault(clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextFactory createProvider(Provider<Clock> provider) {
        return new ContextFactory(provider);
    }

    @Override
    public SchedulerConfig get() {
        // A new SchedulerConfig is built from a fresh provider value on each call.
        return provideConfig(provider.get());
    }
}
