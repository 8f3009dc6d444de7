/*
 * Shows the article list. It loads the first page through the view model, loads more pages as the
 * list is scrolled to its end, and filters rows by ALL, UNREAD or BOOKMARKED. The host activity
 * must implement ArticleListener: onAttach casts to it, and showItems, onItemClicked and onRetry
 * forward to it before doing their own work. selectedFilter and prevNumOfArticles are saved in
 * onSaveInstanceState and restored in onViewCreated. They decide when paging runs, whether the
 * empty state and the mark-all item appear, and how a read item leaves the list. Menu items are
 * captured in onCreateOptionsMenu.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.ArticleAdapter;
import dialogs.FilterDialog;
import dialogs.MarkAllDialog;
import app.vendor.PostedItem;
import app.ui.view.ScrollToEndListener;
import app.recycler.RecyclerAdapterBase;
import app.news.ArticleStore;
import app.news.ImageCache;
import app.news.UiUtils;

import java.io.IOException;
import java.util.List;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.models.view.ArticlesViewModel;

public class NewsFragment extends BaseListFragment<PostedItem, ArticlesViewModel> implements ArticleAdapter.ArticleListener,
        MarkAllDialog.DialogListener {

    /**
     * The host activity, set in onAttach.
     */
    private ArticleAdapter.ArticleListener listener;

    /**
     * Adapter item count at the last loadMore request. A new page is requested only when the count
     * has grown past it. For example, with 20 items and a value of 0, loadMore(20) runs and the
     * value becomes 20, and a later end-of-list event that still sees 20 does nothing. reload
     * resets it to 0.
     */
    private int prevNumOfArticles;
    /**
     * Restored by enum name in onViewCreated, and read by paging, the empty state and the menu.
     */
    private ArticleAdapter.ArticleFilterType selectedFilter = ArticleAdapter.ArticleFilterType.ALL;

    private MenuItem refreshItem;
    private MenuItem filterItem;
    private MenuItem markAllItem;
    private TextView noArticlesText;
    private LinearLayout noArticlesLayout;

    public NewsFragment() {
        super(R.layout.fragment_news, ArticlesViewModel.class);
    }

    @Override
    protected void onListLoaded(List<PostedItem> items) {
        super.onListLoaded(items);
        // Calls showItems so that each new list is filtered again with the current filter.
        showItems(items);
    }

    @Override
    public void showItems(List<PostedItem> items) {
        listener.showItems(items);
        // applyFilter with an unchanged filter skips the toast and the menu update but still
        // refilters the adapter.
        applyFilter(selectedFilter);
    }

    @Override
    public void onItemClick(int position, PostedItem item, View view) {
        // The item is marked read before its URL is opened.
        onItemClicked(item);

        UiUtils.openArticleUrl(requireActivity(), item.getUrl());
    }

    @Override
    public void onItemLongClick(int position, PostedItem item, View view) {
        UiUtils.openLink(requireActivity(), item.getUrl());
    }

    @Override
    public void onItemClicked(PostedItem item) {
        // The host is told about the click even when the item is already read.
        listener.onItemClicked(item);
        // Only items not already read are marked read, and only then is the list updated.
        if(!item.isRead()){
            ArticleStore.markAsRead(requireContext(), item);
            updateListAfterRead(item);
        }
    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onShare(PostedItem item) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, item.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, item.getTitle() + ":\n" + item.getUrl());
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Sample-Digest] " + item.getTitle());

        // The article image is attached only on API 29 and later. The read grant lets the
        // receiving app open the saved image URI, and if saving throws IOException the text-only
        // intent is sent instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Uri uri = ImageCache.saveImage(requireContext(), item.getBitmap(), "image.png");
                intent.setClipData(ClipData.newUri(
                        requireContext().getContentResolver(),
                        null,
                        uri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } catch (IOException e) {
                // share without the image
            }

        }

        startActivity(Intent.createChooser(intent, null));
    }


    @Override
    public void showFilteredItems(List<PostedItem> articles) {
        // Only the empty state is updated from the filtered result here.
        updateEmptyState(articles.size());
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        if(savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState.
            prevNumOfArticles = savedInstanceState.getInt("prev_num_of_articles");
            String selectedFilterString = savedInstanceState.getString("selected_filter");
            selectedFilter = ArticleAdapter.ArticleFilterType.valueOf(selectedFilterString);
        }

        recyclerView.addOnScrollListener(new ScrollToEndListener() {
            @Override
            public void onReachedEnd() {
                int numOfArticles = adapter.getItemCount();
                // Paging runs only under ALL, because under the other filters the adapter count
                // holds only the filtered rows.
                if(prevNumOfArticles < numOfArticles && selectedFilter == ArticleAdapter.ArticleFilterType.ALL){
                    prevNumOfArticles = numOfArticles;
                    setLoading(true);
                    getViewModel().loadMore(prevNumOfArticles);
                }
            }
        });

        // Pull-to-refresh goes through onRefresh, which reloads from offset 0.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        noArticlesLayout = rootView.findViewById(R.id.no_articles_layout);
        noArticlesText = noArticlesLayout.findViewById(R.id.no_articles_text);
    }

    @Override
    public void onBookmarkChanged(PostedItem item, boolean bookmarked) {
        ArticleStore.setBookmarked(requireContext(), item, bookmarked);
    }

    @Override
    public void onRetry() {
        listener.onRetry();
    }

    @Override
    public void onFilterChanged(ArticleAdapter.ArticleFilterType filterType) {
        // Choosing the filter that is already active does nothing, so no toast is shown.
        if (selectedFilter.equals(filterType))
            return;
        applyFilter(filterType);
    }

    @Override
    public void onDialogResult(String tag) {
        // The tag is the one given to the mark-all dialog in onOptionsItemSelected.
        if (tag.equals("mark_all_articles"))
            markAllAsRead();
    }

    private void applyFilter(ArticleAdapter.ArticleFilterType filter) {
        // The toast and the mark-all visibility change only on a real change of filter. The toast
        // text defaults to "all", and only UNREAD shows mark-all.
        if (!selectedFilter.equals(filter)) {
            boolean showMarkAll = false;
            int toastText = R.string.snackbar_show_all_articles;
            switch (filter) {
                case UNREAD:
                    showMarkAll = true;
                    toastText = R.string.snackbar_show_unread_articles;
                    break;
                case BOOKMARKED:
                    toastText = R.string.snackbar_show_bookmarked_articles;
                    break;
            }
            markAllItem.setVisible(showMarkAll);
            UiUtils.showToastRes(requireContext(), toastText);
        }

        // The field is set before filtering starts, so callbacks from the filter such as
        // showFilteredItems and updateEmptyState read the new value.
        selectedFilter = filter;
        ((ArticleAdapter) adapter).getFilter().filter(filter.toString());
    }

    private void onRefresh() {
        reload(0);
    }

    public void markAllAsRead() {
        new MarkAllThread().start();
    }

    private void onArticlesLoaded(List<PostedItem> articles) {
        // Under ALL a result is accepted only if it has more items than are shown, so a repeated or
        // shorter emission leaves the list and loading state as they are. Under UNREAD and
        // BOOKMARKED the adapter counts only the filtered rows, so every result is accepted.
        if (selectedFilter != ArticleAdapter.ArticleFilterType.ALL || adapter.getItemCount() < articles.size()) {
            onListLoaded(articles);

            setMenuItemsEnabled(true);
            setLoading(false);
        }
    }

    @Override
    protected void loadData(Object... args) {
        // The refresh and filter items stay disabled, and loading stays on, until onArticlesLoaded
        // accepts a result.
        setMenuItemsEnabled(false);
        setLoading(true);
        getViewModel().load(0).observe(getViewLifecycleOwner(), this::onArticlesLoaded);
    }

    @Override
    protected void reload(Object... args) {
        // Resets the paging counter so that the next scroll to the end can load again from a fresh
        // list. The base reload is always given offset 0, whatever arguments were passed.
        prevNumOfArticles = 0;
        onRetry();
        super.reload(0);
    }

    public void onListCountChanged(int size) {
        updateEmptyState(size);
    }

    private void updateEmptyState(int size) {
        // The empty layout appears only for UNREAD or BOOKMARKED with zero rows. For example,
        // BOOKMARKED with 0 rows hides the list and the refresh item, while ALL with 0 rows keeps
        // the list visible.
        boolean showEmptyState = (selectedFilter == ArticleAdapter.ArticleFilterType.UNREAD || selectedFilter == ArticleAdapter.ArticleFilterType.BOOKMARKED) &&
                size == 0;

        swipeRefreshLayout.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        noArticlesLayout.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);

        // The message is formatted with the filter's enum name.
        noArticlesText.setText(String.format(getString(R.string.no_articles), selectedFilter.name()));
        if (refreshItem != null)
            refreshItem.setVisible(!showEmptyState);
    }

    private void updateListAfterRead(PostedItem item) {
        // Under UNREAD a read item no longer matches, so it is removed. Under the other filters
        // the rows are only rebound to show the read state.
        if (selectedFilter == ArticleAdapter.ArticleFilterType.UNREAD) {
            adapter.removeItem(item);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMenuItemsEnabled(boolean isEnabled) {
        // Loading can start before onCreateOptionsMenu has run, so the items may still be null.
        if (refreshItem != null)
            refreshItem.setEnabled(isEnabled);
        if (filterItem != null)
            filterItem.setEnabled(isEnabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement ArticleListener. Otherwise the cast fails and is
            // rethrown with a message naming the context.
            listener = (ArticleAdapter.ArticleListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ArticleListener");
        }
    }

    @Override
    public String getFragmentName() {
        return "news_fragment";
    }

    @Override
    protected RecyclerAdapterBase<PostedItem> createAdapter() {
        return new ArticleAdapter(requireContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu items are looked up before the base handles the menu, and the other methods keep
        // them as references.
        refreshItem = menu.findItem(R.id.action_refresh);
        filterItem = menu.findItem(R.id.action_filter_articles);
        markAllItem = menu.findItem(R.id.action_mark_all_as_read);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The dialog's title, message and button labels are passed as arguments.
        if (itemId == R.id.action_mark_all_as_read) {
            Bundle dialogData = new Bundle();
            dialogData.putString("title", getString(R.string.mark_all_articles_title));
            dialogData.putString("message", getString(R.string.mark_all_articles_message));
            dialogData.putInt("positive_res_id", R.string.yes);
            dialogData.putInt("negative_res_id", R.string.no);
            MarkAllDialog dialog = new MarkAllDialog();
            dialog.setArguments(dialogData);
            dialog.show(getChildFragmentManager(), "mark_all_articles");
        } else if (itemId == R.id.action_filter_articles) {
            Bundle dialogData = new Bundle();
            // The current filter is passed to the dialog as its ordinal.
            dialogData.putInt("selected_filter", selectedFilter.ordinal());
            FilterDialog dialog = new FilterDialog();
            dialog.setArguments(dialogData);
            dialog.show(getChildFragmentManager(), "select_filter");
        }
        // The base call also runs for these two items, and it handles refresh.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        filterItem.setVisible(true);
        // Mark-all is offered only under UNREAD.
        markAllItem.setVisible(selectedFilter == ArticleAdapter.ArticleFilterType.UNREAD);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("prev_num_of_articles", prevNumOfArticles);
        // The filter is saved by name so that valueOf can restore it.
        outState.putString("selected_filter", selectedFilter.name());
    }

    /**
     * run only posts markAllRead to the main looper, so the marking and all UI changes happen on
     * the main thread.
     */
    private class MarkAllThread extends Thread {
        private void markAllRead() {
            // The item is disabled during the loop so that mark-all cannot be started twice at
            // once.
            markAllItem.setEnabled(false);
            setLoading(true);
            // marking an unread item removes it from the list, so the first item is taken each time
            for (int remaining = adapter.getItemCount();
                 remaining > 0;
                 remaining--) {
                PostedItem item = adapter.getItem(0);
                if (item != null)
                    onItemClicked(item);
            }
            // After the loop, the empty state is refreshed from the remaining count. Under UNREAD
            // this is 0, which shows the empty layout.
            onListCountChanged(adapter.getItemCount());
            setLoading(false);
            markAllItem.setEnabled(true);
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(this::markAllRead);
        }
    }
}
