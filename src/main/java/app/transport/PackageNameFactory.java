/*
 * Supplies the app package name as a ScopedProvider: get() takes a Context from the injected
 * provider and passes it to providePackageName, which reads the name through TransportUtils and
 * throws with a message instead of returning null.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import di.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * A {@link ScopedProvider} factory for {@link TransportUtils#getAppPackageName}
 */
public final class PackageNameFactory implements ScopedProvider<String> {
  private final Provider<Context> contextProvider;

  public PackageNameFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PackageNameFactory create(Provider<Context> contextProvider) {
    return new PackageNameFactory(contextProvider);
  }

  public static String providePackageName(Context context) {
    return Preconditions.checkNotNull(TransportUtils.getAppPackageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    // Each call asks the Context provider again, and nothing is cached here.
    return providePackageName(contextProvider.get());
  }
}
