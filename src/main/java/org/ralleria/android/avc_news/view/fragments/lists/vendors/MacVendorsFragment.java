package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.MacVendorsViewModel;

public class MacVendorsFragment
        extends BaseVendorsFragment<MacVendorsViewModel, MacVendorsViewModel.SavedState> {
    /**
     * Uses MacVendorsViewModel and its SavedState, which must extend the vendor model types.
     */
    public MacVendorsFragment() {
        super(MacVendorsViewModel.class, MacVendorsViewModel.SavedState.class);
    }
}
