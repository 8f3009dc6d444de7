/*
 * Stand-in for what FirebaseInitProvider and the google-services values do on a device
 * (Robolectric installs no content providers): initialises the default FirebaseApp with local
 * options. Call it before the app first runs, in the start command and in each test's setup.
 */
package shadows;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public final class FirebaseSetup {

    private FirebaseSetup() {
    }

    /**
     * Replaces a default app left over from an earlier test in the same sandbox.
     */
    public static FirebaseApp initialize(Context context) {
        FirebaseApp.clearInstancesForTest();
        return FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000")
                .setApiKey("local-api-key")
                .setProjectId("avc-news-local")
                .setGcmSenderId("100000000000")
                .build());
    }
}
