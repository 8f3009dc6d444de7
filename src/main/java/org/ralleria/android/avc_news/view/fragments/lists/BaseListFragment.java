/*
 * Shared base for list screens built on RecyclerViewFragment. It subscribes to the view model's
 * message stream so that each LoadError shows a snackbar and clears the loading indicator. It
 * colours the pull-to-refresh spinner when the layout has one, and it enables the options menu so
 * that the refresh action calls reload. Subclasses pass in their view-model class and, if they
 * want, a layout.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.os.Bundle;
import android.view.MenuItem;

import app.model.BaseItem;
import app.model.ListViewModel;
import app.model.LoadError;
import app.news.UiUtils;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.RecyclerViewFragment;

public abstract class BaseListFragment<T extends BaseItem, M extends ListViewModel<T>> extends RecyclerViewFragment<T, M> {

    protected BaseListFragment(Class<M> viewModelClass) {
        super(viewModelClass);
    }

    protected BaseListFragment(int layout, Class<M> viewModelClass) {
        super(layout, viewModelClass);
    }

    @Override
    protected void observeActions() {
        // The subscription is bound to the view's lifecycle owner rather than the fragment's, so
        // it goes away with the view.
        getViewModel().getMessages().observe(getViewLifecycleOwner(), this::showMessage);
    }

    private void showMessage(LoadError error) {
        UiUtils.showSnackbar(requireActivity(), error.getMessage());
        // Loading is cleared here so that a failed load does not leave the indicator spinning.
        setLoading(false);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Some layouts have no swipe refresh view, so this must be skipped when it is null.
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment gets no onOptionsItemSelected callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            reload();
            return true;
        }
        // Returning false lets other handlers process menu items that are not refresh.
        return false;
    }
}
