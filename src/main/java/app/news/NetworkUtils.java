/*
 * Classifies HTTP error bodies by their text, checks whether a URI belongs to one fixed domain,
 * and reports whether an active network connection exists.
 */
package app.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.util.Locale;

public class NetworkUtils {
    public static boolean isErrorResponse(String response) {
        // A body counts as an error only when it names 401, 404 or 500 together with the matching
        // reason phrase.
        return isUnauthorizedError(response) || isNotFoundError(response) || isInternalServerError(response);
    }

    public static boolean isInternalServerError(String response) {
        return response != null && response.contains("Internal Server Error") && response.contains(String.valueOf(HttpURLConnection.HTTP_INTERNAL_ERROR));
    }

    public static boolean isAvcUrl(Uri uri) {
        final String host = uri.getHost();
        if (host == null) {
            return false;
        }
        final String normalizedHost = host.toLowerCase(Locale.ROOT);
        // The leading dot accepts subdomains but rejects a host that merely ends in the same
        // letters, such as one with another word joined directly in front of the domain.
        return normalizedHost.equals("news.example") || normalizedHost.endsWith(".news.example");
    }

    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service and the lack of an active connected network both give
        // false.
        if (manager == null) {
            return false;
        } else {
            final NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static boolean isNotFoundError(String response) {
        return response != null && response.contains("Not Found") && response.contains(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND));
    }

    public static boolean isUnauthorizedError(String response) {
        return response != null && response.contains("Unauthorized") && response.contains(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED));
    }
}
