/*
 * Stores a chosen month in the charts fragment's filter view model and reloads the chart, leaving
 * the test and year as they are.
 */
package org.ralleria.android.avc_news.view.fragments;

import app.vendor.Option;

class MonthFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    MonthFilterListener(TestChartsFragment owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option month)
    {
        owner.filterViewModel.setMonth(month);
        owner.reloadChart();
    }
}
