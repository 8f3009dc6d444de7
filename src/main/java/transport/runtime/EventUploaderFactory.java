package transport.runtime;

import inject.Provider;

import java.util.concurrent.Executor;

import di.internal.ScopedProvider;

import sync.JobScheduler;

public final class EventUploaderFactory implements ScopedProvider<EventUploader> {
  private final Provider<Executor> executor;
  private final Provider<app.transport.EventStore> eventStore;
  private final Provider<EventScheduler> scheduler;
  private final Provider<JobScheduler> uploaderAgent;

  public EventUploaderFactory(Provider<Executor> executor, Provider<app.transport.EventStore> eventStore, Provider<EventScheduler> scheduler, Provider<JobScheduler> uploaderAgent) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.uploaderAgent = uploaderAgent;
  }

  /**
   * Creates a new EventUploader on each call and calls get on all four providers.
   */
  public EventUploader get() {
    return newInstance(this.executor.get(), this.eventStore.get(), this.scheduler.get(), this.uploaderAgent.get());
  }

  public static EventUploaderFactory create(Provider<Executor> executor, Provider<app.transport.EventStore> eventStore, Provider<EventScheduler> scheduler, Provider<JobScheduler> uploaderAgent) {
    return new EventUploaderFactory(executor, eventStore, scheduler, uploaderAgent);
  }

  /**
   * Same package as the package-private EventUploader constructor. eventStore fills that
   * constructor's parameter named clock.
   */
  public static EventUploader newInstance(Executor executor, app.transport.EventStore eventStore, EventScheduler scheduler, JobScheduler uploaderAgent) {
    return new EventUploader(executor, eventStore, scheduler, uploaderAgent);
  }
}
