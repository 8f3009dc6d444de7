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
 * Field names do not match their types. Match arguments by position and type. The two Clock
 * providers differ only by position: wallClock comes before monotonicClock in every signature, and
 * swapping them still compiles.
 */
public final class RuntimeFactory implements ScopedProvider<Uploader> {
  private final Provider<Executor> executor;
  private final Provider<ClientHealthMetricsStore> eventStore;
  private final Provider<Clock> wallClock;
  private final Provider<Context> context;
  private final Provider<SynchronizationGuard> uploaderAgent;
  private final Provider<EventStore> clock;
  private final Provider<Clock> monotonicClock;
  private final Provider<BackendRegistry> eventStoreConfig;
  private final Provider<WorkScheduler> uploader;

  public RuntimeFactory(Provider<Context> context, Provider<BackendRegistry> eventStoreConfig, Provider<EventStore> clock, Provider<WorkScheduler> uploader, Provider<Executor> executor, Provider<SynchronizationGuard> uploaderAgent, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<ClientHealthMetricsStore> eventStore) {
    this.context = context;
    this.eventStoreConfig = eventStoreConfig;
    this.clock = clock;
    this.uploader = uploader;
    this.executor = executor;
    this.uploaderAgent = uploaderAgent;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
    this.eventStore = eventStore;
  }

  /**
   * Builds a new Uploader on every call and calls get on all nine providers. No instance is cached
   * here.
   */
  public Uploader get() {
    return newInstance(this.context.get(), this.eventStoreConfig.get(), this.clock.get(), this.uploader.get(), this.executor.get(), this.uploaderAgent.get(), this.wallClock.get(), this.monotonicClock.get(), this.eventStore.get());
  }

  public static RuntimeFactory create(Provider<Context> context, Provider<BackendRegistry> eventStoreConfig, Provider<EventStore> clock, Provider<WorkScheduler> uploader, Provider<Executor> executor, Provider<SynchronizationGuard> uploaderAgent, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<ClientHealthMetricsStore> eventStore) {
    return new RuntimeFactory(context, eventStoreConfig, clock, uploader, executor, uploaderAgent, wallClock, monotonicClock, eventStore);
  }

  /**
   * The arguments are passed to the constructor in exactly the order received. Reordering the
   * parameters here or in create silently changes which object goes where.
   */
  public static Uploader newInstance(Context context, BackendRegistry eventStoreConfig, EventStore clock, WorkScheduler uploader, Executor executor, SynchronizationGuard uploaderAgent, Clock wallClock, Clock monotonicClock, ClientHealthMetricsStore eventStore) {
    return new Uploader(context, eventStoreConfig, clock, uploader, executor, uploaderAgent, wallClock, monotonicClock, eventStore);
  }
}
