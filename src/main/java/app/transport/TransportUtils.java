/*
 * Static helpers that return the app package name from a Context, the event store schema version
 * and default store config from the datatransport factories, and a fixed events authority string.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;

public abstract class TransportUtils {
  static String getAppPackageName(Context context) {
    return context.getPackageName();
  }

  static int getSchemaVersion() {
    return EventStoreModule_SchemaVersionFactory.schemaVersion();
  }

  static Object getDefaultConfig() {
    return EventStoreModule_StoreConfigFactory.storeConfig();
  }

  static String getEventsAuthority() {
    return "com.google.android.datatransport.events";
  }
}
