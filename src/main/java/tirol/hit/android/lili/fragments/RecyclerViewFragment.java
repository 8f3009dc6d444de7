/*
 * Base class for screens that show one list from a view model. TaggedFragment calls initViews once
 * the view exists; initViews wires a linear RecyclerView to the subclass's adapter and then gives
 * subclasses hook points before the first load. Each list the view model's LiveData emits goes to
 * onListLoaded, which swaps the adapter's items and stops the spinner. Pull-to-refresh goes
 * through reload.
 */
package tirol.hit.android.lili.fragments;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.model.BaseItem;
import app.model.ListViewModel;
import app.recycler.RecyclerAdapterBase;

import org.ralleria.android.avc_news.R;

/**
 * List screen: a RecyclerView (in a SwipeRefreshLayout, if the layout has one) filled from a
 * fragment-scoped view model. Order in onViewCreated: adapter, onViewCreated hook,
 * observeActions, loadData.
 */
public abstract class RecyclerViewFragment<T extends BaseItem, M extends ListViewModel<T>> extends TaggedFragment
        implements RecyclerAdapterBase.ItemListener<T> {

    /**
     * Class handed to ViewModelProvider on every getViewModel call. It is fixed at construction.
     */
    private final Class<M> viewModelClass;

    protected RecyclerView recyclerView;
    protected RecyclerAdapterBase<T> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Null when the layout has no swipe-refresh view.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The shared list layout must contain a view with id recycler_view. Otherwise initViews calls
     * setLayoutManager on null.
     */
    protected RecyclerViewFragment(Class<M> viewModelClass) {
        this(R.layout.fragment_list, viewModelClass);
    }

    protected RecyclerViewFragment(int layout, Class<M> viewModelClass) {
        super(layout);
        this.viewModelClass = viewModelClass;
    }

    /**
     * Called once per initViews, so once each time the view is created. The result becomes
     * adapter, with this fragment as its item listener.
     */
    protected abstract RecyclerAdapterBase<T> createAdapter();

    /**
     * Looks the model up on every call instead of caching it. A fragment-scoped ViewModelProvider
     * returns the same instance per class for the fragment's lifetime, so load and reload reach
     * one model. Because the method is protected, a subclass may override it.
     */
    protected M getViewModel() {
        return new ViewModelProvider(this).get(viewModelClass);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);

        // A new layout manager and adapter are built on each view creation, because a recreated
        // view holds a new RecyclerView.
        layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        if (swipeRefreshLayout != null) {
            // Pull-to-refresh reloads with no arguments.
            swipeRefreshLayout.setOnRefreshListener(() -> reload());
        }

        // observeActions runs before loadData, so subclass observers are in place before the first
        // load result can arrive.
        onViewCreated(savedInstanceState);
        observeActions();
        loadData();
    }

    /**
     * Runs after the list views are set up and before loading starts.
     */
    protected void onViewCreated(Bundle savedInstanceState) {
    }

    protected void observeActions() {
    }

    /**
     * Shows the spinner, then observes the LiveData the model returns for args. Using the view's
     * lifecycle owner removes the observer when the view is destroyed, so a dead adapter is never
     * fed.
     */
    protected void loadData(Object... args) {
        setLoading(true);
        getViewModel().load(args).observe(getViewLifecycleOwner(), this::onListLoaded);
    }

    /**
     * Asks the model to reload, then checks whether the LiveData from load has observers. If it
     * has none, it attaches them anew; otherwise the observer added in loadData receives the
     * refreshed list.
     */
    protected void reload(Object... args) {
        setLoading(true);
        getViewModel().reload(args);
        // The view model has emptied the shown list in place.
        adapter.notifyDataSetChanged();

        // A view model nothing observes yet (the vendors' area switch hands over another one).
        if (!getViewModel().load(args).hasObservers()) {
            // Subclass observers are attached before the list observer, in the same order
            // initViews uses.
            observeActions();
            getViewModel().load(args).observe(getViewLifecycleOwner(), this::onListLoaded);
        }
    }

    /**
     * Every emission replaces the whole list and redraws all rows before stopping the spinner. An
     * empty list clears the screen.
     */
    protected void onListLoaded(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        setLoading(false);
    }

    /**
     * Does nothing when there is no swipe-refresh view, so callers need no null check.
     */
    protected void setLoading(boolean loading) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(loading);
        }
    }

    /**
     * The simple class name gives each subclass a distinct tag without overriding anything. Two
     * instances of one subclass share the same tag.
     */
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getFragmentTag() {
        return getFragmentName();
    }
}
