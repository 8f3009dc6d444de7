/*
 * On a new test, stores it, resets the year and month spinners to the all-options list with their
 * first entries as selections, and then reloads the chart.
 */
package org.ralleria.android.avc_news.view.fragments;

import app.adapters.SpinnerAdapter;
import app.vendor.Option;

class TestFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    TestFilterListener(TestChartsFragment owner)
    {
        // The superclass is an inner class of the fragment, so owner.super() supplies its
        // enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option test)
    {
        owner.filterViewModel.setTest(test);

        owner.filterViewModel.setYear(owner.resetFilter((SpinnerAdapter) owner.yearSpinner.getAdapter()));
        owner.filterViewModel.setMonth(owner.resetFilter((SpinnerAdapter) owner.monthSpinner.getAdapter()));
        owner.reloadChart();
    }
}
