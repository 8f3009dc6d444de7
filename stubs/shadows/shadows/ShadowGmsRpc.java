/*
 * Stand-in for Google's FCM token service: a Robolectric shadow of firebase-messaging's GmsRpc,
 * the class that asks Google Play services for a registration token. Each request is answered
 * with a fresh random token; FirebaseMessaging stores it and hands it out as on a device.
 */
package shadows;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.SecureRandom;

@Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
public class ShadowGmsRpc {

    private static final SecureRandom random = new SecureRandom();

    /**
     * A token in FCM's shape: an instance id, a colon, then the registration part.
     */
    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(randomPart(16) + ":APA91b" + randomPart(100));
    }

    private static String randomPart(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
