/*
 * Checks NetworkUtils' classification helpers. Error messages from WebController calls against the
 * test portal are matched as not-found or unauthorized. JSON bodies count as error replies when
 * they carry an error key, but not for a reason or a 404 number alone. A throwaway local server,
 * set through a system property, shows that a body-less 204 counts as success. The host match and
 * network check are also covered.
 */
package org.ralleria.android.avc_news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

import app.news.WebController;
import app.news.NetworkUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks behind the push registration's and the links' error paths. */
public class NetworkUtilsTest extends PortalTest {

    @Test
    public void portalErrorRepliesAreRecognisedByStatusWordsAndNumber() throws IOException {
        // The portal knows no token by this name, so the call throws, and its message is what the
        // helper classifies.
        IOException notFound = assertThrows(IOException.class,
                () -> WebController.getInstance().unregisterNotifications("unknown-token"));
        assertTrue(NetworkUtils.isNotFoundError(notFound.getMessage()));
        IOException unauthorized = assertThrows(IOException.class,
                () -> WebController.getInstance().registerNotifications(""));
        assertTrue(NetworkUtils.isUnauthorizedError(unauthorized.getMessage()));
        assertFalse(NetworkUtils.isNotFoundError(unauthorized.getMessage()));

        assertTrue(NetworkUtils.isErrorResponse("{\"error\":\"500\",\"reason\":\"Internal Server Error\"}"));
        assertFalse(NetworkUtils.isErrorResponse("{\"reason\":\"Not Found\"}"));
        // A 404 inside ordinary data is not an error reply, and null input returns false instead
        // of throwing.
        assertFalse(NetworkUtils.isErrorResponse("{\"categories\":[{\"id\":404}]}"));
        assertFalse(NetworkUtils.isErrorResponse(null));

        // a server that answers the unregistration with 204 and no body has accepted it
        HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noContent.createContext("/", exchange -> {
            // A length of -1 means no body at all. A length of 0 would instead announce a chunked
            // body of any length.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        // Points WebController's requests at the local server for the call below.
        System.setProperty("avc_news.portal", "http://127.0.0.1:" + noContent.getAddress().getPort());
        try {
            // The test passes when no exception is thrown: an empty 204 reply is taken as a
            // successful unregistration.
            WebController.getInstance().unregisterNotifications("known-token");
        } finally {
            // Stopped in finally so the port is released even if the call throws. A delay of 0
            // closes at once.
            noContent.stop(0);
        }
    }

    @Test
    public void portalHostAndNetworkChecks() {
        assertTrue(NetworkUtils.isAvcUrl(Uri.parse("https://News.Example/a")));
        assertTrue(NetworkUtils.isAvcUrl(Uri.parse("https://www.news.example/a")));
        assertFalse(NetworkUtils.isAvcUrl(Uri.parse("https://xnews.example/a")));
        assertFalse(NetworkUtils.isAvcUrl(Uri.parse("mailto:a@news.example")));

        assertTrue(NetworkUtils.isNetworkAvailable(app));
        // Clearing the active network info on the ConnectivityManager shadow makes the check
        // report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }
}
