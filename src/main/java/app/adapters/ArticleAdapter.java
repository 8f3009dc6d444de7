/*
 * Binds PostedItem rows with new and seen tags, a bookmark checkbox and share and open buttons,
 * and filters them by read state or bookmarks. setItems keeps the unfiltered list in allItems,
 * which ArticleFilter reads. publishResults replaces the displayed list, hands it to the listener
 * and refreshes, so filtering needs setItems to have run first. The filter also sets
 * showBookmarks, which binding reads to hide the checkbox in the bookmarked view. Row buttons get
 * handlers only when the listener is an ArticleListener.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.news.ArticleStore;
import app.news.PreferenceStore;
import app.recycler.IconItemAdapter;
import app.recycler.RecyclerAdapterBase;
import app.recycler.SubtitleItemAdapter;
import app.vendor.PostedItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.activities.MainActivity;

public class ArticleAdapter extends IconItemAdapter<PostedItem> implements Filterable {

    /**
     * Created once in the constructor and returned by every getFilter() call, so its cutoff date
     * is fixed for the adapter's lifetime.
     */
    private final ArticleFilter filter;

    /**
     * Unfiltered source for every filter run; the inherited items list holds only what is
     * displayed.
     */
    private List<PostedItem> allItems;
    /**
     * False only after a BOOKMARKED filter run and true after ALL or UNREAD; each bind reads it.
     */
    private boolean showBookmarks = true;

    public ArticleAdapter(Context context) {
        filter = new ArticleFilter(context);
    }

    private static void toggleBookmark(ArticleListener listener, PostedItem item, View view) {
        // The new bookmark state is the inverse of isBookmarked(), the same value the checkbox
        // shows.
        listener.onBookmarkChanged(item, !item.isBookmarked());
    }

    private static void shareItem(ArticleListener listener, PostedItem item, View view) {
        listener.onShare(item);
    }

    private void openItem(int position, PostedItem item, View view) {
        // The open button is routed through the listener's long-click callback, if one is still
        // set.
        if (listener != null) {
            listener.onItemLongClick(position, item, view);
        }
    }

    @Override
    public void setItems(List<PostedItem> items) {
        super.setItems(items);
        // Keeps the caller's list reference as the source that ArticleFilter filters.
        allItems = items;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_article_item;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new ArticleAdapter.ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ArticleViewHolder holder = (ArticleViewHolder)viewHolder;

        final PostedItem item = getItem(position);

        // Items newer than MainActivity.lastUpdated get the "new" tag, and read items get the
        // "seen" tag; with neither, the whole tag row is hidden.
        if (item.getDate().after(MainActivity.lastUpdated)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagNew.setVisibility(View.VISIBLE);
            // Example: a read item newer than lastUpdated shows both tags, while an unread one
            // shows only the new tag.
            holder.tagSeen.setVisibility(item.isRead() ? View.VISIBLE : View.GONE);
        }
        else if (item.isRead()) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagNew.setVisibility(View.GONE);
            holder.tagSeen.setVisibility(View.VISIBLE);
        }
        else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        // Holders are reused, so the checkbox visibility is set on both branches.
        if (showBookmarks) {
            holder.bookmarkCheckBox.setVisibility(View.VISIBLE);
            holder.bookmarkCheckBox.setChecked(item.isBookmarked());
        }
        else {
            holder.bookmarkCheckBox.setVisibility(View.GONE);
        }

        if (listener != null && listener instanceof ArticleAdapter.ArticleListener) {
            final ArticleAdapter.ArticleListener articleListener = (ArticleAdapter.ArticleListener) listener;
            holder.bookmarkCheckBox.setOnClickListener(v -> toggleBookmark(articleListener, item, v));
            holder.shareButton.setOnClickListener(v -> shareItem(articleListener, item, v));
            // position is captured at bind time and passed to the listener unchanged.
            holder.openButton.setOnClickListener(v -> openItem(position, item, v));
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Because allItems is emptied too, a later filter run returns no items until setItems is
        // called again.
        allItems.clear();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Looks up the tag views, buttons and checkbox once per row, on top of the subtitle holder
     * views.
     */
    private static class ArticleViewHolder extends SubtitleItemAdapter.SubtitleViewHolder {
        final LinearLayout tagLayout;
        final View tagNew;
        final View tagSeen;
        final ImageButton shareButton;
        final ImageButton openButton;
        final CheckBox bookmarkCheckBox;

        public ArticleViewHolder(View view) {
            super(view);
            tagLayout = view.findViewById(R.id.tag_layout);
            tagNew = view.findViewById(R.id.tag_new);
            tagSeen = view.findViewById(R.id.tag_seen);
            shareButton = view.findViewById(R.id.btn_share);
            openButton = view.findViewById(R.id.btn_open);
            bookmarkCheckBox = view.findViewById(R.id.cb_bookmark);
        }
    }

    /**
     * Of its own methods, this adapter calls onShare, onBookmarkChanged and showFilteredItems; the
     * open button uses the inherited onItemLongClick.
     */
    public interface ArticleListener extends RecyclerAdapterBase.ItemListener<PostedItem> {
        void showItems(List<PostedItem> items);
        void showFilteredItems(List<PostedItem> items);
        void onRetry();
        void onFilterChanged(ArticleFilterType filterType);
        void onShare(PostedItem item);
        void onBookmarkChanged(PostedItem item, boolean bookmarked);
        void onItemClicked(PostedItem item);
    }

    /**
     * The filter matches its constraint against these constant names ignoring case, so "unread"
     * selects UNREAD.
     */
    public enum ArticleFilterType {
        ALL,
        UNREAD,
        BOOKMARKED
    }

    private class ArticleFilter extends Filter {
        private final Context context;
        /**
         * Read once from PreferenceStore in the constructor and never refreshed afterwards.
         */
        private final Date cutoffDate;

        public ArticleFilter(Context context) {
            this.context = context;
            cutoffDate = PreferenceStore.getStartupDate(context);
        }

        /**
         * Android's Filter calls this on a worker thread and then calls publishResults on the main
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();

            String constraintString = constraint.toString();

            // apply filter
            if (TextUtils.isEmpty(constraintString) || constraintString.equalsIgnoreCase(ArticleFilterType.ALL.toString())) {
                // An empty constraint or ALL returns allItems itself rather than a copy.
                results.values = allItems;
                results.count = allItems.size();
                showBookmarks = true;
            }
            else {
                // A constraint matching none of the three names leaves this list empty and
                // showBookmarks unchanged.
                final List<PostedItem> filteredList = new ArrayList<>();

                // UNREAD keeps unread items dated after cutoffDate.
                if (constraintString.equalsIgnoreCase(ArticleFilterType.UNREAD.toString())) {
                    for (PostedItem item : allItems) {
                        // Example: an unread item dated exactly at cutoffDate is dropped, because
                        // Date.after() is strict.
                        if (!item.isRead() && item.getDate().after(cutoffDate))
                            filteredList.add(item);
                    }
                    showBookmarks = true;
                }
                else if (constraintString.equalsIgnoreCase(ArticleFilterType.BOOKMARKED.toString())) {
                    // Bookmarked items are loaded from ArticleStore rather than selected from
                    // allItems.
                    filteredList.addAll(ArticleStore.loadArticles(context));
                    showBookmarks = false;
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // allItems is left untouched, so a later ALL filter restores the full list.
            items = (List<PostedItem>)results.values;
            ((ArticleListener) listener).showFilteredItems(items);
            notifyDataSetChanged();
        }
    }
}
