/*
 * Applies a chosen zoom threshold: it is stored in the filter view model and passed by key to the
 * shared ChartBuilder, and the filter panel closes. Unlike the other listeners, this one requests
 * no chart reload.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.util.Log;

import app.news.ChartBuilder;
import app.vendor.Option;

class ZoomFilterListener extends TestChartsFragment.FilterSelectionListener
{
    final TestChartsFragment owner;

    ZoomFilterListener(TestChartsFragment owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFilterSelected(Option threshold)
    {
        Log.d("TestChartsFragment", "onFilterSelected: zoom");
        owner.filterViewModel.setZoom(threshold);

        // The builder rebuilds the chart with the new threshold at once.
        ChartBuilder.getInstance().setZoom(threshold.getKey());

        owner.setFiltersOpen(false);
    }
}
