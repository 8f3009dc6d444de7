/*
 * Supplies EventUploader instances from four providers. get asks each provider for its value on
 * every call and builds a new uploader, while create and newInstance offer the same two steps as
 * static calls.
 */
package transport.runtime;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import di.internal.ScopedProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventUploaderFactory implements ScopedProvider<EventUploader> {
  private final Provider<Executor> executor;
  private final Provider<EventStore> eventStore;
  private final Provider<WorkScheduler> scheduler;
  private final Provider<SynchronizationGuard> guard;

  /**
   * Only stores the providers; none is asked for a value until get runs.
   */
  public EventUploaderFactory(Provider<Executor> executor, Provider<EventStore> eventStore, Provider<WorkScheduler> scheduler, Provider<SynchronizationGuard> guard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.guard = guard;
  }

  public EventUploader get() {
    // Arguments go in constructor order: executor, store, scheduler, guard. Each call yields a
    // distinct EventUploader; the four values are shared only if the providers return the same
    // objects.
    return newInstance(this.executor.get(), this.eventStore.get(), this.scheduler.get(), this.guard.get());
  }

  public static EventUploaderFactory create(Provider<Executor> executor, Provider<EventStore> eventStore, Provider<WorkScheduler> scheduler, Provider<SynchronizationGuard> guard) {
    return new EventUploaderFactory(executor, eventStore, scheduler, guard);
  }

  /**
   * Same package as the package-private EventUploader constructor.
   */
  public static EventUploader newInstance(Executor executor, EventStore eventStore, WorkScheduler scheduler, SynchronizationGuard guard) {
    return new EventUploader(executor, eventStore, scheduler, guard);
  }
}
