/*
 * On a new year, stores it, resets the month spinner to the all-options list with its first entry
 * as the month, and then reloads the chart.
 */
package org.ralleria.android.avc_news.view.fragments;

import app.adapters.SpinnerAdapter;
import app.vendor.Option;

class YearFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    YearFilterListener(TestChartsFragment owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option year)
    {
        owner.filterViewModel.setYear(year);
        owner.filterViewModel.setMonth(owner.resetFilter((SpinnerAdapter) owner.monthSpinner.getAdapter()));
        owner.reloadChart();
    }
}
