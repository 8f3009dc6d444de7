package transport.runtime;

import java.util.concurrent.Executor;

import event.Event;

import sync.JobScheduler;

public class EventUploader {
  EventUploader(Executor executor, app.transport.EventStore clock, EventScheduler uploader, JobScheduler uploaderAgent) {
    this.executor = executor;
    this.eventStore = clock;
    this.scheduler = uploader;
    this.uploader = uploaderAgent;
  }

  // Schedules every active event once.
  private Object uploadEvents() {
    // 1 is passed unchanged for every event.
    for (Event event : eventStore.getActiveContexts()) {
      scheduler.schedule(event, 1);
    }
    // Returns null because the callback given to runSynchronized yields a value.
    return null;
  }

  private void uploadInBackground() {
    uploader.runSynchronized(() -> {
      return uploadEvents();
    });
  }

  /**
   * Returns at once. The scheduling runs later on the executor, inside uploader.runSynchronized.
   */
  public void upload() {
    executor.execute(() -> {
      uploadInBackground();
    });
  }

  private final EventScheduler scheduler;
  private final app.transport.EventStore eventStore;
  private final JobScheduler uploader;
  private final Executor executor;
}
