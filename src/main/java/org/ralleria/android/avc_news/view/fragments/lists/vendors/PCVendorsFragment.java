package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.SearchViewModel;

/**
 * This class represents the screen with the PC vendors.
 */

public class PCVendorsFragment
        extends BaseVendorsFragment<SearchViewModel, SearchViewModel.SavedState> {
    /**
     * Uses SearchViewModel and its SavedState, which must extend the vendor model types.
     */
    public PCVendorsFragment() {
        super(SearchViewModel.class, SearchViewModel.SavedState.class);
    }
}
