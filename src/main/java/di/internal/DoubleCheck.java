/*
 * Wraps a provider so its value is computed at most once and the same object is returned
 * afterwards. Only calls made before the value is cached take the lock. checkNotReentrant catches
 * a nested call on the same thread that yields a different object.
 */
package di.internal;

import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T> {
  /**
   * Sentinel distinct from null, so a null result is cached like any other.
   */
  private static final Object UNSET = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNSET;

  private DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    java.util.Objects.requireNonNull(delegate);
    // An existing DoubleCheck is returned as is, so wrapping twice adds no second lock.
    return delegate instanceof DoubleCheck ? delegate : new DoubleCheck<T>(delegate);
  }

  // Creates the instance once, using double-checked locking.
  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    Object result = instance;
    if (result == UNSET) {
      synchronized (this) {
        result = instance;
        if (result == UNSET) {
          result = provider.get();
          // The lock is reentrant, so a recursive get inside provider.get may already have set
          // instance, and a differing result then throws.
          instance = checkNotReentrant(instance, result);
          // Drops the delegate, which is never called again.
          provider = null;
        }
      }
    }
    return (T) result;
  }

  public static Object checkNotReentrant(Object result, Object newResult) {
    if (result != UNSET && result != newResult) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + result
              + " & "
              + newResult
              + ". This is likely due to a "
              + "circular dependency.");
    }
    return newResult;
  }
}
