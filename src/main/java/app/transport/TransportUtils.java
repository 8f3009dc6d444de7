package app.transport;

import android.content.Context;

public abstract class TransportUtils {
  /**
   * Package name of the given context's application.
   */
  static String getAppPackageName(Context context) {
    return context.getPackageName();
  }

  static int getSchemaVersion() {
    return StoreSchema.VERSION;
  }

  static StoreConfig getDefaultConfig() {
    return StoreConfig.DEFAULT;
  }

  /**
   * Fixed authority string for event transport.
   */
  static String getEventsAuthority() {
    return "com.google.android.datatransport.events";
  }
}
