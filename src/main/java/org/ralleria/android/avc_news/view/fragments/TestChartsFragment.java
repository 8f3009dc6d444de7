/*
 * Shows one chart of test results chosen by test, year, month, sort and zoom spinners. A menu
 * toggles the filter panel, switches between the consumer and enterprise areas, opens the report
 * and shows the legend. Two activity-scoped view models hold the state: the tests view model
 * supplies the test list, and the filter view model holds the selections and loads chart data.
 * Loading runs tests first: onTestsLoaded picks a test and then attaches or reloads chart data,
 * and onChartDataLoaded or onChartError ends the loading state. While dataLoaded is false, spinner
 * selections are ignored; otherwise the test, year, month and sort listeners clear and reload the
 * chart.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.SpinnerAdapter;
import app.model.LoadError;
import app.news.ChartBuilder;
import app.news.ChartOptions;
import app.news.UiUtils;
import listeners.BackPressHandler;
import app.ui.view.ChartMarkerView;
import app.ui.view.ViewVisibilityAnimator;
import app.vendor.EntryList;
import app.vendor.Option;
import app.vendor.ReviewData;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.List;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.models.view.ChartFilterViewModel;
import org.ralleria.android.avc_news.models.view.TestsViewModel;

import tirol.hit.android.lili.fragments.TaggedFragment;

import dialogs.LegendDialogFragment;

public class TestChartsFragment extends TaggedFragment
{
    /**
     * These are the two areas the menu toggles between; switchChartsArea compares the current user
     * type only with CONSUMER_AREA.
     */
    public final static Option CONSUMER_AREA = ChartOptions.getConsumerOption();
    public final static Option ENTERPRISE_AREA = ChartOptions.getEnterpriseOption();


    private TestsViewModel testsViewModel;

    /**
     * Package-private so the filter listener classes in this package can store selections and
     * reload chart data through it.
     */
    ChartFilterViewModel filterViewModel;

    private MenuItem filterItem, switchAreaItem, reportItem, helpItem;
    private TextView chartTitle;
    private CombinedChart chart;
    private SwipeRefreshLayout swipeRefresh;
    private View filtersView, chartLayout;
    private Spinner testSpinner, zoomSpinner;

    /**
     * The year and test listeners reset these spinners' options. BackPressedCallback reads
     * filtersOpen to close the panel before passing a back press on.
     */
    Spinner yearSpinner, monthSpinner;
    boolean filtersOpen;

    private ViewVisibilityAnimator filterAnimator;
    /**
     * This is the host activity, cast in onAttach; it receives back presses once the filter panel
     * is closed.
     */
    BackPressHandler backPressHandler;
    /**
     * showChart sets these and clearChart clears them. onPrepareOptionsMenu shows the report item
     * only for a non-empty URL and the help item only when entries are present.
     */
    private String reportUrl;
    private EntryList legendEntries;
    /**
     * Chart observers are attached once per view; later test loads only request new chart data.
     */
    private boolean chartDataObserved;
    /**
     * Stays false from clearChart until chart data or an error arrives; it drives the refresh
     * indicator and gates FilterSelectionListener.
     */
    private boolean dataLoaded;

    public TestChartsFragment()
    {
        super(R.layout.fragment_test_charts);
    }

    /**
     * The host activity must implement BackPressHandler; otherwise attaching fails at once
     * with a descriptive message.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            backPressHandler = (BackPressHandler) context;
        }
        catch (ClassCastException c)
        {
            throw new ClassCastException(context + " must implement BackPressHandler");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Both view models are scoped to the activity, so they outlive this fragment's view and
        // keep selections when the view is recreated.
        testsViewModel = new ViewModelProvider(requireActivity()).get(TestsViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(ChartFilterViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        filterItem = menu.findItem(R.id.action_filter_charts);
        // The menu can be created after setFiltersOpen has already run, so the icon is set here
        // from the current flag.
        filterItem.setIcon(filtersOpen ? R.drawable.ic_filter_clear : R.drawable.ic_filter);
        switchAreaItem = menu.findItem(R.id.action_switch_charts_area);
        updateSwitchAreaItem();
        reportItem = menu.findItem(R.id.action_show_report);
        helpItem = menu.findItem(R.id.action_help);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.action_filter_charts) {
            setFiltersOpen(!filtersOpen);
            return true;
        } else if (itemId == R.id.action_show_report) {
            UiUtils.openArticleUrl(requireActivity(), reportUrl);
            return true;
        } else if (itemId == R.id.action_help) {
            if (legendEntries != null) {
                Bundle args = new Bundle();
                // The legend entries go to the dialog under this key. When none are loaded, the
                // click is still reported as handled.
                args.putParcelableArrayList("chart_legend_entries", legendEntries.getEntries());

                LegendDialogFragment legendDialog = new LegendDialogFragment();
                legendDialog.setArguments(args);
                legendDialog.show(getChildFragmentManager(), "help");
            }

            return true;
        } else if (itemId == R.id.action_switch_charts_area) {
            // Switching changes the user type in both view models. refresh then reloads the tests
            // and, through onTestsLoaded, the chart data for the new area.
            switchChartsArea();
            refresh();

            return true;
        } else if (itemId == R.id.action_refresh) {
            refresh();
            return true;
        } else return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Visibility is recomputed on each prepare. onChartDataLoaded calls invalidateOptionsMenu
        // after showChart so the report and help items follow newly loaded data.
        filterItem.setVisible(true);
        switchAreaItem.setVisible(true);
        reportItem.setVisible(!TextUtils.isEmpty(reportUrl));
        helpItem.setVisible(legendEntries != null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // observeTests uses swipeRefresh, chartLayout and filterAnimator, so it relies on
        // initViews having set them.
        observeTests();

        // Registered with the view lifecycle owner, so the callback goes away with this view and
        // each new view adds its own.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(this, true));
    }

    @Override
    protected void initViews(Bundle savedInstance)
    {
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent2);
        // Pull to refresh reloads the tests, and after them the chart data.
        swipeRefresh.setOnRefreshListener(() -> TestChartsFragment.this.refresh());

        chartLayout = rootView.findViewById(R.id.chart_layout);

        chartTitle = rootView.findViewById(R.id.chart_current_test); // hidden until data is loaded
        chartTitle.setVisibility(View.GONE);
        chart = rootView.findViewById(R.id.chart);

        setupFilters();

        // Created after setupFilters because it animates the filters view that setupFilters finds.
        filterAnimator = new ViewVisibilityAnimator(requireContext(), filtersView);
    }

    /**
     * Observes the available tests.
     */
    private void observeTests()
    {
        // Starts closed and in the loading state until tests and chart data arrive. A new view
        // attaches the chart observers again.
        chartDataObserved = false;
        setFiltersOpen(false);
        updateLoadingState();

        // Each tests result delivered while the view lives goes to onTestsLoaded.
        testsViewModel.load().observe(getViewLifecycleOwner(), this::onTestsLoaded);
    }

    private void observeChartData()
    {
        // Chart data and errors both end the loading state. Because observeTests resets
        // chartDataObserved, each new view attaches these observers again.
        filterViewModel.load().observe(getViewLifecycleOwner(), this::onChartDataLoaded);
        filterViewModel.getMessages().observe(getViewLifecycleOwner(), this::onChartError);
    }

    private void clearChart()
    {
        // Clearing dataLoaded makes the filter listeners ignore selections and turns the refresh
        // indicator on until the next result arrives.
        dataLoaded = false;
        reportUrl = null;
        legendEntries = null;
        chartTitle.setVisibility(View.GONE);
        setFiltersOpen(false);
        updateLoadingState();

        chart.clear();
    }

    final void reloadChart()
    {
        // Reloads only the chart data for the current selections and keeps the tests list.
        clearChart();

        filterViewModel.reload();
    }

    private void refresh()
    {
        // Rebuilds every spinner adapter from the view models before reloading tests.
        // onTestsLoaded then reloads the chart data once chartDataObserved is set.
        setupFilters();
        clearChart();

        testsViewModel.reload();
    }

    private void showNoChartData()
    {
        chart.clear();
        UiUtils.showSnackbarRes(requireActivity(), R.string.snackbar_no_chart_data);
    }

    final Option resetFilter(SpinnerAdapter adapter)
    {
        // Replaces the adapter's options with the all-options list and returns its first entry,
        // which the year and test listeners store as the new selection.
        setOptions(adapter, ChartOptions.getAllOptionList());

        return adapter.getItem(0);
    }

    private void updateZoomFilter()
    {
        ChartBuilder builder = ChartBuilder.getInstance();

        // Percent charts show the zoom spinner. A placeholder zoom falls back to the default
        // threshold for both the builder and the spinner, while the stored zoom stays a
        // placeholder. Other charts pass the fixed key "-1" and hide the spinner.
        if (builder.isPercentChart())
        {
            Option threshold = filterViewModel.getZoom().isPlaceholder() ? ChartOptions.getDefaultThreshold() : filterViewModel.getZoom();

            SpinnerAdapter adapter = (SpinnerAdapter) zoomSpinner.getAdapter();
            builder.setZoom(threshold.getKey());

            int pos = adapter.getPosition(threshold);
            zoomSpinner.setSelection(pos, false);

            zoomSpinner.setVisibility(View.VISIBLE);
        }
        else
        {
            builder.setZoom("-1");
            zoomSpinner.setVisibility(View.GONE);
        }
    }

    private void setupFilters()
    {
        filtersView = rootView.findViewById(R.id.constraint_filters);
        testSpinner = rootView.findViewById(R.id.filter_test);

        SpinnerAdapter adapter = new SpinnerAdapter(requireContext(), testsViewModel.getTests());
        testSpinner.setAdapter(adapter);
        // Selections are restored from the filter view model without animation. Each spinner gets
        // its own listener, and every listener waits for dataLoaded before acting.
        testSpinner.setSelection(adapter.getPosition(filterViewModel.getTest()), false);
        testSpinner.setOnItemSelectedListener(new TestFilterListener(this));

        yearSpinner = rootView.findViewById(R.id.filter_year);
        adapter = new SpinnerAdapter(requireContext(), filterViewModel.getYears());
        yearSpinner.setAdapter(adapter);
        yearSpinner.setSelection(adapter.getPosition(filterViewModel.getYear()), false);
        yearSpinner.setOnItemSelectedListener(new YearFilterListener(this));

        monthSpinner = rootView.findViewById(R.id.filter_month);
        adapter = new SpinnerAdapter(requireContext(), filterViewModel.getMonths());
        monthSpinner.setAdapter(adapter);
        monthSpinner.setSelection(adapter.getPosition(filterViewModel.getMonth()), false);
        monthSpinner.setOnItemSelectedListener(new MonthFilterListener(this));

        // The sort spinner is needed only here, so it stays a local variable.
        Spinner sortSpinner = rootView.findViewById(R.id.filter_sort);
        adapter = new SpinnerAdapter(requireContext(), ChartOptions.getSortOptions());
        sortSpinner.setAdapter(adapter);
        sortSpinner.setSelection(adapter.getPosition(filterViewModel.getSort()), false);
        sortSpinner.setOnItemSelectedListener(new SortFilterListener(this));

        zoomSpinner = rootView.findViewById(R.id.filter_zoom);
        adapter = new SpinnerAdapter(requireContext(), ChartOptions.getThresholdOptions());
        zoomSpinner.setAdapter(adapter);
        zoomSpinner.setSelection(adapter.getPosition(filterViewModel.getZoom()), false);
        zoomSpinner.setOnItemSelectedListener(new ZoomFilterListener(this));
    }

    private void switchChartsArea()
    {
        Option currentArea = testsViewModel.getUserType();
        // enterprise is true when the current area is consumer, so the switch goes to enterprise;
        // any other area switches back to consumer. For example, CONSUMER_AREA gives
        // ENTERPRISE_AREA and the enterprise toast.
        final boolean enterprise = currentArea.equals(CONSUMER_AREA);

        Option nextArea = enterprise ? ENTERPRISE_AREA : CONSUMER_AREA;

        // Both view models get the new area, so the tests and the chart data are requested for the
        // same one.
        testsViewModel.setUserType(nextArea);
        filterViewModel.setUserType(nextArea);

        updateSwitchAreaItem();

        UiUtils.showToastRes(requireContext(), enterprise ? R.string.snackbar_enterprise_charts : R.string.snackbar_consumer_charts);
    }

    /**
     * Shows the refresh indicator while the chart data is loading and hides the chart layout
     * until the data is available.
     */
    private void updateLoadingState()
    {
        swipeRefresh.setRefreshing(!dataLoaded); // only display if data is not available
        // INVISIBLE keeps the chart layout's space while it is hidden, unlike GONE.
        chartLayout.setVisibility(dataLoaded ? View.VISIBLE : View.INVISIBLE);
    }

    final void setFiltersOpen(boolean open)
    {
        filtersOpen = open;
        // filterItem stays null until the options menu is created; onCreateOptionsMenu applies the
        // icon at that point.
        if (filterItem != null)
        {
            filterItem.setIcon(filtersOpen ? R.drawable.ic_filter_clear : R.drawable.ic_filter);
        }

        if (filtersOpen)
        {
            // filterAnimator must already exist, so this cannot run before initViews.
            filterAnimator.show();
        }
        else
        {
            filterAnimator.hide();
        }
    }

    private void showChart(ReviewData rd)
    {
        // A null result leaves the chart, the report URL and the legend unchanged.
        if (null != rd)
        {
            ChartBuilder builder = ChartBuilder.getInstance();
            builder.attach(chart, rd, new ChartMarkerView(requireContext(), getView(), chart, rd));

            // This runs after attach, so updateZoomFilter consults the builder instance that now
            // holds this chart and its data.
            updateZoomFilter();

            // The title format takes the title first and the subtitle second.
            chartTitle.setText(String.format(getString(R.string.chart_title), rd.getMeta().getTitle(), rd.getMeta().getSubtitle()));
            chartTitle.setVisibility(View.VISIBLE);

            reportUrl = rd.getMeta().getReportUrl();
            legendEntries = rd.getMeta().getLegendEntries();

            builder.animateChart();
        }
    }

    private void setOptions(SpinnerAdapter adapter, List<Option> options)
    {
        // The adapter is cleared and refilled in place, so the spinner keeps the same adapter;
        // notifyDataSetChanged redraws it.
        adapter.clear();
        adapter.addAll(options);
        adapter.notifyDataSetChanged();
    }

    private void updateSwitchAreaItem()
    {
        // As in switchChartsArea, a consumer area makes the item offer enterprise: its title and
        // icon name the area the next tap switches to.
        final boolean enterprise = testsViewModel.getUserType().equals(CONSUMER_AREA);
        switchAreaItem.setTitle(enterprise ? R.string.switch_enterprise : R.string.switch_consumer);
        switchAreaItem.setIcon(enterprise ? R.drawable.ic_enterprise_white : R.drawable.ic_consumer);
    }

    /**
     * Handles the selection of a filter option.
     */
    abstract class FilterSelectionListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Selections that arrive while dataLoaded is false are dropped, so spinner callbacks
            // cannot restart a reload in progress.
            if (dataLoaded)
            {
                onFilterSelected((Option)parent.getItemAtPosition(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }

        public abstract void onFilterSelected(Option selection);
    }

    private void onChartDataLoaded(List<ReviewData> data)
    {
        if (data.isEmpty())
        {
            showNoChartData();
        }
        else
        {
            // Only the first ReviewData is used, and its years and months fill the two spinners.
            ReviewData rd = data.get(0);

            List<Option> years = rd.getYears();
            List<Option> months = rd.getMonths();

            // A placeholder selection takes the first available option. For example, with years
            // [a, b] and a placeholder year, the year becomes a. Existing selections are kept.
            if (filterViewModel.getYear().isPlaceholder())
            {
                filterViewModel.setYear(years.get(0));
            }
            if (filterViewModel.getMonth().isPlaceholder())
            {
                filterViewModel.setMonth(months.get(0));
            }

            setOptions((SpinnerAdapter) yearSpinner.getAdapter(), years);

            setOptions((SpinnerAdapter) monthSpinner.getAdapter(), months);

            showChart(rd);

            requireActivity().invalidateOptionsMenu();
        }

        // These are set for empty and non-empty results alike, so loading ends either way.
        chartDataObserved = true;
        dataLoaded = true;
        updateLoadingState();
    }

    private void onChartError(LoadError error)
    {
        // The error details are not used: the user sees the same no-data snackbar, and loading
        // ends so the filters respond again.
        showNoChartData();

        chartDataObserved = true;
        dataLoaded = true;
        updateLoadingState();
    }

    private void onTestsLoaded(List<Option> tests)
    {
        // A placeholder test is replaced by the first loaded test; any test already chosen is
        // kept.
        if (filterViewModel.getTest().isPlaceholder())
        {
            filterViewModel.setTest(tests.get(0));
        }

        SpinnerAdapter adapter = (SpinnerAdapter) testSpinner.getAdapter();
        setOptions(adapter, tests);

        int pos = adapter.getPosition(filterViewModel.getTest());
        testSpinner.setSelection(pos, false);

        // The first tests result attaches the chart observers. Later results, from refresh or an
        // area switch, reload chart data through the observers already attached.
        if (!chartDataObserved)
        {
            observeChartData();
        } else {
            filterViewModel.reload();
        }
    }

    @Override
    public String getFragmentTag()
    {
        return "test_charts_fragment";
    }
}
