package transport.runtime;

import android.content.Context;

import inject.Provider;

import java.util.concurrent.Executor;

import backend.BackendRegistry;

import di.internal.ScopedProvider;

import app.transport.MetricsStore;

import sync.JobScheduler;

import clock.Context2;

/**
 * Field names do not match their types. Match arguments by position and type. The two Context2
 * providers differ only by position: wallClock comes before monotonicClock in every signature, and
 * swapping them still compiles.
 */
public final class RuntimeFactory implements ScopedProvider<Uploader> {
  private final Provider<Executor> executor;
  private final Provider<MetricsStore> eventStore;
  private final Provider<Context2> wallClock;
  private final Provider<Context> context;
  private final Provider<JobScheduler> uploaderAgent;
  private final Provider<app.transport.EventStore> clock;
  private final Provider<Context2> monotonicClock;
  private final Provider<BackendRegistry> eventStoreConfig;
  private final Provider<EventScheduler> uploader;

  public RuntimeFactory(Provider<Context> context, Provider<BackendRegistry> eventStoreConfig, Provider<app.transport.EventStore> clock, Provider<EventScheduler> uploader, Provider<Executor> executor, Provider<JobScheduler> uploaderAgent, Provider<Context2> wallClock, Provider<Context2> monotonicClock, Provider<MetricsStore> eventStore) {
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

  public static RuntimeFactory create(Provider<Context> context, Provider<BackendRegistry> eventStoreConfig, Provider<app.transport.EventStore> clock, Provider<EventScheduler> uploader, Provider<Executor> executor, Provider<JobScheduler> uploaderAgent, Provider<Context2> wallClock, Provider<Context2> monotonicClock, Provider<MetricsStore> eventStore) {
    return new RuntimeFactory(context, eventStoreConfig, clock, uploader, executor, uploaderAgent, wallClock, monotonicClock, eventStore);
  }

  /**
   * The arguments are passed to the constructor in exactly the order received. Reordering the
   * parameters here or in create silently changes which object goes where.
   */
  public static Uploader newInstance(Context context, BackendRegistry eventStoreConfig, app.transport.EventStore clock, EventScheduler uploader, Executor executor, JobScheduler uploaderAgent, Context2 wallClock, Context2 monotonicClock, MetricsStore eventStore) {
    return new Uploader(context, eventStoreConfig, clock, uploader, executor, uploaderAgent, wallClock, monotonicClock, eventStore);
  }
}
