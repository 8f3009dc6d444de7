/*
 * Persists article state in PreferenceStore: a boolean read flag and a boolean bookmarked flag per
 * article, plus the article itself as JSON while it is bookmarked. setBookmarked and markAsRead
 * update both the in-memory item and the stored values. loadArticles rebuilds the stored items,
 * attaches their images and sorts them.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.vendor.PostedItem;

public class ArticleStore {
    public static void setBookmarked(Context context, PostedItem article, boolean bookmarked) {
        article.setBookmarked(bookmarked);
        PreferenceStore.putValue(context, PreferenceStore.getBookmarkedKey(article), bookmarked);

        String value;

        if (bookmarked) {
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(PostedItem.class, new ArticleSerializer());
            value = builder.create().toJson(article);
        } else {
            // A null value makes putValue remove the stored JSON, so only bookmarked articles come
            // back from loadArticles.
            value = null;
        }

        PreferenceStore.putValue(context, PreferenceStore.getArticleKey(article), value);
    }

    public static List<PostedItem> loadArticles(Context context) {
        // The read and bookmarked flag keys also contain this prefix, but they hold booleans,
        // which getArticlesWithPrefix skips.
        final List<String> articles = PreferenceStore.getArticlesWithPrefix(context, "article_");
        final List<PostedItem> items = new ArrayList<>();

        for (String source : articles) {
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(PostedItem.class, new ArticleDeserializer());
            Gson gson = builder.create();
            final PostedItem article = gson.fromJson(source, PostedItem.class);

            // On a cache miss ImageCache downloads the image, so this loop can block on the
            // network.
            final Bitmap bitmap = ImageCache.loadImage(context, article.getImageUrl());
            article.setImage(bitmap);

            items.add(article);
        }

        Collections.sort(items);
        return items;
    }

    public static boolean isBookmarked(Context context, PostedItem item) {
        return PreferenceStore.getBoolean(context, PreferenceStore.getBookmarkedKey(item));
    }

    public static boolean isRead(Context context, PostedItem item) {
        return PreferenceStore.getBoolean(context, PreferenceStore.getReadKey(item));
    }

    public static void markAsRead(Context context, PostedItem item) {
        item.setRead(true);
        PreferenceStore.putValue(context, PreferenceStore.getReadKey(item), true);
        // Rewrites the stored JSON so that a bookmarked copy also records read as true.
        if (isBookmarked(context, item)) {
            setBookmarked(context, item, true);
        }
    }
}
