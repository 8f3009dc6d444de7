/*
 * Collects static helpers for leaving the app or messaging the user: picking a social network's
 * app link or web address, opening links and web pages, and showing snackbars and toasts. Every
 * snackbar method passes through showSnackbarInternal, which anchors the bar to the activity's
 * content view and adds the optional action held in SnackbarAction.
 */
package app.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.activities.WebActivity;

import app.constants.SocialNetwork;

public class UiUtils {
    /**
     * Each supported network has a web address, an app link and an app package. The app link is
     * returned only when that package is installed, and any other enum value throws
     * IllegalArgumentException.
     */
    public static String resolveShareLink(Context context, SocialNetwork app) {
        String packageName;
        String appLink;
        String url;
        switch(app) {
            case FACEBOOK:
                url = "https://www.facebook.com/ExampleOrg";
                appLink = "fb://page/ExampleOrg";
                packageName = "com.facebook.katana";
                break;
            case LINKEDIN:
                url = "https://www.linkedin.com/company/example-org";
                appLink = "linkedin://profile/123456";
                packageName = "com.linkedin.android";
                break;
            case TWITTER:
                url = "https://twitter.com/Example_Org";
                appLink = "twitter://user?screen_name=Example_Org";
                packageName = "com.twitter.android";
                break;
            case UNDROID:
                url = "https://news.example/specials/undroid/";
                appLink = "org.ralleria.android.undroid";
                packageName = "org.ralleria.android.undroid";
                break;
            default:
                throw new IllegalArgumentException("Unknown app type " + app.name());
        }

        // Use the app link only when the matching app is installed
        try {
            // Throws NameNotFoundException when the package is missing, which leaves url on the
            // web address.
            context.getPackageManager().getPackageInfo(packageName, 0);
            url = appLink;
        } catch (PackageManager.NameNotFoundException exception) {
        }

        return url;
    }

    /**
     * Epoch milliseconds from a Calendar for the current moment, the value PreferenceStore stores
     * for the startup and last-visit dates.
     */
    public static long currentTimeMillis() {
        Calendar now = Calendar.getInstance();
        return now.getTimeInMillis();
    }

    public static void startWebActivity(Context context, Class<?> activityClass, String title, String url) {
        final Intent intent = new Intent(context, activityClass);
        // The extras are keyed title and url. A null title, as openArticleUrl passes, is stored as
        // null.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openLink(Activity context, String link) {
        final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        // Store links are limited to the store app's package, so only that package can handle the
        // intent.
        if (link.startsWith("https://play.google.com")) {
            linkIntent.setPackage("com.android.vending");
        }

        try {
            context.startActivity(linkIntent);
        } catch (ActivityNotFoundException exception) {
            // The snackbar is shown first, then a new exception with the same message is thrown,
            // so callers still have to catch ActivityNotFoundException.
            showSnackbarRes(context, R.string.snackbar_no_activity);
            throw new ActivityNotFoundException(exception.getMessage());
        }
    }

    public static void openArticleUrl(Activity activity, String url) {
        // Only a null or empty string counts as invalid; any other text opens the web activity
        // without further checks.
        boolean isValidUrl = !TextUtils.isEmpty(url);
        if (isValidUrl) {
            UiUtils.startWebActivity(activity, WebActivity.class, null, url);
        } else {
            showSnackbarRes(activity, R.string.snackbar_no_url);
        }
    }

    public static void showSnackbarRes(Activity context, int res) {
        showSnackbarResWithDuration(context, res, Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbarResWithDuration(Activity context, int res, int duration) {
        showSnackbarWithDuration(context, context.getString(res), duration);
    }

    public static void showSnackbarActionRes(Activity activity, int messageRes, UiUtils.SnackbarAction action) {
        showSnackbarAction(activity, activity.getString(messageRes), action);
    }

    public static void showSnackbar(Activity context, String text) {
        showSnackbarWithDuration(context, text, Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbarWithDuration(Activity activity, String message, int duration) {
        showSnackbarInternal(activity, message, duration, null);
    }

    private static void showSnackbarInternal(Activity activity, String message, int duration, UiUtils.SnackbarAction action) {
        // An empty or null message shows nothing, and so does an activity without a content view.
        if (!TextUtils.isEmpty(message)) {
            final View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                final Snackbar snackbar = Snackbar.make(content, message, duration);

                // Without an action the bar has no button, and only the given duration ends it.
                if (action != null) {
                    snackbar.setAction(action.getText(), action.getListener());
                }

                snackbar.show();
            }
        }
    }

    public static void showSnackbarAction(Activity activity, String message, UiUtils.SnackbarAction action) {
        // LENGTH_INDEFINITE keeps the bar until it is dismissed or replaced, so the action stays
        // reachable.
        showSnackbarInternal(activity, message, Snackbar.LENGTH_INDEFINITE, action);
    }

    public static void showToastRes(Context context, int toastRes) {
        showToast(context, context.getString(toastRes));
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs a button label with its click listener for showSnackbarAction.
     */
    public static class SnackbarAction {
        private final View.OnClickListener listener;

        private final String text;

        public SnackbarAction(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }
    }
}
