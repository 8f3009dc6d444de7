package transport.runtime;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class EventUploader {
  EventUploader(Executor executor, EventStore eventStore, WorkScheduler scheduler, SynchronizationGuard guard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.guard = guard;
  }

  // Schedules every active event once.
  private Object uploadEvents() {
    // 1 is passed unchanged for every event.
    for (TransportContext event : eventStore.loadActiveContexts()) {
      scheduler.schedule(event, 1);
    }
    // Returns null because the callback given to runCriticalSection yields a value.
    return null;
  }

  private void uploadInBackground() {
    guard.runCriticalSection(() -> {
      return uploadEvents();
    });
  }

  /**
   * Returns at once. The scheduling runs later on the executor, inside guard.runCriticalSection.
   */
  public void upload() {
    executor.execute(() -> {
      uploadInBackground();
    });
  }

  private final WorkScheduler scheduler;
  private final EventStore eventStore;
  private final SynchronizationGuard guard;
  private final Executor executor;
}
