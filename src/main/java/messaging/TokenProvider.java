/*
 * Lazily created singleton around FirebaseMessaging's token Task. getToken blocks on Tasks.await
 * and turns its checked failures into IOException.
 */
package messaging;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Hands out the FCM registration token. getToken blocks, so it must run on a worker thread.
 */
public class TokenProvider {

    private static TokenProvider instance;

    private TokenProvider() {
        super();
    }

    public static TokenProvider getInstance() {
        if (instance == null)
            instance = new TokenProvider();
        return instance;
    }

    /**
     * Waits for the token from FirebaseMessaging. A failed or interrupted request is reported as
     * an IOException.
     */
    public String getToken() throws IOException {
        try {
            // Tasks.await throws IllegalStateException when called on the main thread, which is
            // why this must run on a worker thread.
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (ExecutionException | InterruptedException e) {
            // The cause is kept, so callers can tell a failed task from an interrupted wait.
            throw new IOException(e.getMessage(), e);
        }
    }
}
