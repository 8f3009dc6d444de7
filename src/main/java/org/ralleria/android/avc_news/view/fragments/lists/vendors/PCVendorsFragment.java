package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.PCVendorsViewModel;

/**
 * This class represents the screen with the PC vendors.
 */

public class PCVendorsFragment
        extends BaseVendorsFragment<PCVendorsViewModel, PCVendorsViewModel.SavedState> {
    /**
     * Uses PCVendorsViewModel and its SavedState, which must extend the vendor model types.
     */
    public PCVendorsFragment() {
        super(PCVendorsViewModel.class, PCVendorsViewModel.SavedState.class);
    }
}
