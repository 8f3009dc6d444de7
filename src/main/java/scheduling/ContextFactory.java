package scheduling;

import inject.Provider;

import di.internal.Preconditions;
import di.internal.ScopedProvider;

import transport.runtime.Guard;

import context.Context2;

public final class ContextFactory implements ScopedProvider<Guard> {

    private final Provider<Context2> provider;

    public ContextFactory(Provider<Context2> provider) {
        this.provider = provider;
    }

    /**
     * A null from GuardModule.create fails here with this message instead of being returned.
     */
    public static Guard provideContext(Context2 context) {
        return Preconditions.checkNotNull(GuardModule.create(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextFactory createProvider(Provider<Context2> provider) {
        return new ContextFactory(provider);
    }

    @Override
    public Guard get() {
        // A new Guard is built from a fresh provider value on each call.
        return provideContext(provider.get());
    }
}
