/*
 * Groups the app's enums. @Keep stops code shrinking from removing or renaming them, so their
 * constant names survive release builds.
 */
package org.ralleria.android.avc_news;

import androidx.annotation.Keep;

public class Constants {

    // User type: consumer or enterprise
    @Keep
    public enum UserType {
      CONSUMER, ENTERPRISE
    }

    public static class Vendor {

        @Keep
        public enum Type {
          MAIN, PREVIOUS, PC, MAC, MOBILE
        }
    }
}
