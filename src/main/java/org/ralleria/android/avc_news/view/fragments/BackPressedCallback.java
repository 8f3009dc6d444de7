/*
 * A back press first closes the owning charts fragment's filter panel if it is open, and only when
 * the panel is already closed is the press passed to the host's handler.
 */
package org.ralleria.android.avc_news.view.fragments;

import androidx.activity.OnBackPressedCallback;

class BackPressedCallback extends OnBackPressedCallback
{
    final TestChartsFragment owner;

    BackPressedCallback(TestChartsFragment owner, boolean enabled)
    {
        super(enabled);

        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed()
    {
        if (owner.filtersOpen)
        {
            owner.setFiltersOpen(false);
        }
        else
        {
            owner.backPressHandler.handleBackPress();
        }
    }
}
