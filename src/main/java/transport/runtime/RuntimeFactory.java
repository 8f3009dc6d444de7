/*
 * Supplies Uploader instances built from nine providers. get asks every provider for its value on
 * each call and hands the values to newInstance, which passes them in the same order to the
 * Uploader constructor. create is a static form of the constructor. Nothing is cached here, so
 * each get builds a new Uploader.
 */
package transport.runtime;

import android.content.Context;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import di.internal.ScopedProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * The two Clock providers differ only by position: wallClock comes before monotonicClock in every
 * signature, and swapping them still compiles.
 */
public final class RuntimeFactory implements ScopedProvider<Uploader> {
  /**
   * The fields are listed in a different order from the parameters. Only the parameter positions
   * in the constructor, create, newInstance and get decide what reaches Uploader.
   */
  private final Provider<Executor> executor;
  private final Provider<ClientHealthMetricsStore> clientHealthMetricsStore;
  private final Provider<Clock> wallClock;
  private final Provider<Context> context;
  private final Provider<SynchronizationGuard> guard;
  private final Provider<EventStore> eventStore;
  private final Provider<Clock> monotonicClock;
  private final Provider<BackendRegistry> backendRegistry;
  private final Provider<WorkScheduler> workScheduler;

  /**
   * Only stores the providers; none is called until get runs.
   */
  public RuntimeFactory(Provider<Context> context, Provider<BackendRegistry> backendRegistry, Provider<EventStore> eventStore, Provider<WorkScheduler> workScheduler, Provider<Executor> executor, Provider<SynchronizationGuard> guard, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<ClientHealthMetricsStore> clientHealthMetricsStore) {
    this.context = context;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    this.executor = executor;
    this.guard = guard;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
    this.clientHealthMetricsStore = clientHealthMetricsStore;
  }

  /**
   * Java evaluates arguments left to right, so the providers are resolved in this order, which
   * matters if any of them has side effects.
   */
  public Uploader get() {
    return newInstance(this.context.get(), this.backendRegistry.get(), this.eventStore.get(), this.workScheduler.get(), this.executor.get(), this.guard.get(), this.wallClock.get(), this.monotonicClock.get(), this.clientHealthMetricsStore.get());
  }

  /**
   * Parameter order matches the constructor's, and create forwards each one to the same position.
   */
  public static RuntimeFactory create(Provider<Context> context, Provider<BackendRegistry> backendRegistry, Provider<EventStore> eventStore, Provider<WorkScheduler> workScheduler, Provider<Executor> executor, Provider<SynchronizationGuard> guard, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<ClientHealthMetricsStore> clientHealthMetricsStore) {
    return new RuntimeFactory(context, backendRegistry, eventStore, workScheduler, executor, guard, wallClock, monotonicClock, clientHealthMetricsStore);
  }

  public static Uploader newInstance(Context context, BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler workScheduler, Executor executor, SynchronizationGuard guard, Clock wallClock, Clock monotonicClock, ClientHealthMetricsStore clientHealthMetricsStore) {
    // The nine values reach Uploader unchanged and in the order received, with wallClock seventh
    // and monotonicClock eighth.
    return new Uploader(context, backendRegistry, eventStore, workScheduler, executor, guard, wallClock, monotonicClock, clientHealthMetricsStore);
  }
}
