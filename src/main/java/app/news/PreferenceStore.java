/*
 * Wraps the app's default SharedPreferences, giving typed reads with fixed defaults and writes
 * through a generic putValue or private typed helpers. It also builds the key names used
 * elsewhere: per-article keys from date and title, chart keys from a filter's hash code, and flags
 * for first start, subscription status and first permission requests. Writes use apply, so a later
 * read in the same process sees the new value while the disk write happens in the background.
 */
package app.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.constants.SubscriptionState;
import app.vendor.FilterKey;
import app.vendor.PostedItem;

public class PreferenceStore {
    public static void setRegistrationId(Context context, String regId) {
        PreferenceStore.putString(context, PreferenceStore.REGISTRATION_ID_KEY, regId);
    }

    public static void setFirstPermissionRequested(Context context, String permission) {
        // Stores false under the permission's own key, so isFirstPermissionRequested, which
        // defaults to true, reports false from then on.
        PreferenceStore.putBoolean(context, PreferenceStore.FIRST_PERMISSION_REQUEST_PREFIX + ":" + permission, false);
    }

    private static final String FIRST_START_KEY = "first_start";
    private static final String FIRST_START_SUB_KEY =  "first_start_sub";

    private static final String REGISTRATION_ID_KEY = "registration_id";

    private static final String ARTICLES_LAST_VISITED_KEY = "articles_last_visited";
    private static final String STARTUP_DATE_KEY = "startup_date";

    private static final String FIRST_PERMISSION_REQUEST_PREFIX = "first_permission_request";

    public static void setFirstStartDone(Context context) {
        PreferenceStore.putBoolean(context, PreferenceStore.FIRST_START_KEY, false);
    }

    /**
     * Matches keys that contain the prefix anywhere, not only at the start. Entries whose value is
     * not a String throw on the cast and are skipped.
     */
    public static List<String> getArticlesWithPrefix(Context context, String prefix) {
        final List<String> articles = new ArrayList<>();
        final Map<String, ?> all = PreferenceStore.getPrefs(context).getAll();
        for (String key : all.keySet()) {
            if (key.contains(prefix)) {
                try {
                    final String content = (String) all.get(key);
                    articles.add(content);
                } catch (ClassCastException ignored) {
                }
            }
        }
        return articles;
    }

    public static String getBookmarkedKey(PostedItem article) {
        return getArticleKey(article) + "_bookmarked";
    }

    public static String getArticleKey(PostedItem article) {
        // For example, a date of 1000 ms and the title News give article_1000_News, and the read
        // and bookmarked keys append _read or _bookmarked to it. Two articles with the same date
        // and title therefore share every key.
        return "article_" + article.getDate().getTime() + "_" + article.getTitle();
    }

    public static String getReadKey(PostedItem article) {
        return getArticleKey(article) + "_read";
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceStore.getPrefs(context).getBoolean(key, false);
    }

    public static String getChartDataKey(FilterKey key) {
        // Filters with equal hashCode values share one stored entry; for example, a hash of 42
        // gives chart_data_42.
        return buildKey("chart_data_", key.hashCode());
    }

    public static SubscriptionState getSubscriptionStatus(Context context) {
        final String status = PreferenceStore.getString(context, PreferenceStore.FIRST_START_SUB_KEY);
        SubscriptionState state;

        if (!TextUtils.isEmpty(status)) {
            // An empty value means nothing was stored and gives DISABLED. Stored text that is not
            // a constant name makes valueOf throw.
            state = SubscriptionState.valueOf(status);
        } else {
            state = SubscriptionState.DISABLED;
        }

        return state;
    }

    private static String buildKey(String prefix, int key) {
        return prefix + key;
    }

    public static Date getArticlesLastVisited(Context context) {
        final long millis = PreferenceStore.getLong(context, PreferenceStore.ARTICLES_LAST_VISITED_KEY);
        // Long.MIN_VALUE is the absent marker from getLong, and it is turned into null here.
        return millis == Long.MIN_VALUE ? null : new Date(millis);
    }

    public static long getLong(Context context, String key) {
        return PreferenceStore.getPrefs(context).getLong(key, Long.MIN_VALUE);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Date getStartupDate(Context context) {
        // Unlike getArticlesLastVisited, this does not check the marker, so with nothing stored it
        // returns the Date for Long.MIN_VALUE.
        return new Date(PreferenceStore.getLong(context, PreferenceStore.STARTUP_DATE_KEY));
    }

    public static String getString(Context context, String key) {
        // An absent key reads as an empty string.
        return PreferenceStore.getPrefs(context).getString(key, "");
    }

    public static boolean isFirstPermissionRequested(Context context, String permission) {
        return PreferenceStore.getPrefs(context).getBoolean(PreferenceStore.FIRST_PERMISSION_REQUEST_PREFIX + ":" + permission, true);
    }

    public static boolean isFirstStart(Context context) {
        // Defaults to true, so only setFirstStartDone makes this false.
        return PreferenceStore.getPrefs(context).getBoolean(PreferenceStore.FIRST_START_KEY, true);
    }

    public static boolean hasRegistrationId(Context context) {
        return !TextUtils.isEmpty(PreferenceStore.getString(context, PreferenceStore.REGISTRATION_ID_KEY));
    }

    private static void putInt(Context context, String key, int value) {
        final SharedPreferences.Editor editor = PreferenceStore.getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Chooses the typed write from the value's runtime type. Null removes the key, since
     * SharedPreferences treats a null string as a removal, and a value of any other type, such as
     * a Float, is not stored.
     */
    public static void putValue(Context context, String key, Object value) {
        if (value == null) {
            putString(context, key, null);
        } else if (value instanceof String) {
            putString(context, key, String.valueOf(value));
        } else if (value instanceof Boolean) {
            putBoolean(context, key, ((Boolean) value));
        } else if (value instanceof Integer) {
            putInt(context, key, ((Integer) value));
        } else if (value instanceof Long) {
            putLong(context, key, ((Long) value));
        }
    }

    private static void putString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = PreferenceStore.getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = PreferenceStore.getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setSubscriptionStatus(Context context, SubscriptionState status) {
        // Stores the constant's name so that getSubscriptionStatus can read it back with valueOf.
        PreferenceStore.putString(context, PreferenceStore.FIRST_START_SUB_KEY, status.name());
    }

    public static void setArticlesLastVisited(Context context) {
        PreferenceStore.putLong(context, PreferenceStore.ARTICLES_LAST_VISITED_KEY, UiUtils.currentTimeMillis());
    }

    public static void setStartupDate(Context context) {
        PreferenceStore.putLong(context, PreferenceStore.STARTUP_DATE_KEY, UiUtils.currentTimeMillis());
    }
}
