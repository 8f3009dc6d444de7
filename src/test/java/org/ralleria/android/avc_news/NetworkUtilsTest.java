package org.ralleria.android.avc_news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.io.IOException;

import org.junit.Test;

import app.news.WebController;
import app.news2.NetworkUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks behind the push registration's and the links' error paths. */
public class NetworkUtilsTest extends PortalTest {

    @Test
    public void portalErrorRepliesAreRecognisedByStatusWordsAndNumber() {
        IOException notFound = assertThrows(IOException.class,
                () -> WebController.getInstance().unregisterNotifications("unknown-token"));
        assertTrue(NetworkUtils.isNotFoundError(notFound.getMessage()));
        IOException unauthorized = assertThrows(IOException.class,
                () -> WebController.getInstance().registerNotifications(""));
        assertTrue(NetworkUtils.isUnauthorizedError(unauthorized.getMessage()));
        assertFalse(NetworkUtils.isNotFoundError(unauthorized.getMessage()));

        assertTrue(NetworkUtils.isErrorResponse("{\"error\":\"500\",\"reason\":\"Internal Server Error\"}"));
        assertFalse(NetworkUtils.isErrorResponse("{\"reason\":\"Not Found\"}"));
        assertFalse(NetworkUtils.isErrorResponse("{\"categories\":[{\"id\":404}]}"));
        assertFalse(NetworkUtils.isErrorResponse(null));
    }

    @Test
    public void portalHostAndNetworkChecks() {
        assertTrue(NetworkUtils.isAvcUrl(Uri.parse("https://News.Example/a")));
        assertTrue(NetworkUtils.isAvcUrl(Uri.parse("https://www.news.example/a")));
        assertFalse(NetworkUtils.isAvcUrl(Uri.parse("https://xnews.example/a")));
        assertFalse(NetworkUtils.isAvcUrl(Uri.parse("mailto:a@news.example")));

        assertTrue(NetworkUtils.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }
}
