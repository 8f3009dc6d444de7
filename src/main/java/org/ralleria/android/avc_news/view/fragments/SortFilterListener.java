/*
 * Stores a chosen sort order in the charts fragment's filter view model and reloads the chart,
 * leaving the other filters unchanged.
 */
package org.ralleria.android.avc_news.view.fragments;

import app.vendor.Option;

class SortFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    SortFilterListener(TestChartsFragment owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option sort)
    {
        owner.filterViewModel.setSort(sort);
        owner.reloadChart();
    }
}
