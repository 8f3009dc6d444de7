package org.ralleria.android.avc_news.view.fragments;

import app.adapters.SpinnerAdapter;
import app.vendor.Option;

/**
 * Changing the test resets year and month to the full option lists before reloading.
 */
class TestFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    TestFilterListener(TestChartsFragment owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option o_test)
    {
        owner.filterViewModel.setTest(o_test);

        // The first entry of the reset list becomes the stored year.
        owner.filterViewModel.setYear(owner.resetFilter((SpinnerAdapter) owner.yearSpinner.getAdapter())); // reset yearChoice
        owner.filterViewModel.setMonth(owner.resetFilter((SpinnerAdapter) owner.monthSpinner.getAdapter())); // reset month choice
        owner.reloadChart();
    }
}
