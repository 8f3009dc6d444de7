package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.MainVendorsViewModel;

public class MainVendorsFragment
        extends BaseVendorsFragment<MainVendorsViewModel, MainVendorsViewModel.SavedState> {
    /**
     * Uses MainVendorsViewModel and its SavedState, which must extend the vendor model types.
     */
    public MainVendorsFragment() {
        super(MainVendorsViewModel.class, MainVendorsViewModel.SavedState.class);
    }
}
