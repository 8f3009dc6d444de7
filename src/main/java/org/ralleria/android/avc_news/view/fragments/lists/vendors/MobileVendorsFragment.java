package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.MobileVendorsViewModel;

/**
 * This class represents the screen with the mobile vendors.
 */

public class MobileVendorsFragment
        extends BaseVendorsFragment<MobileVendorsViewModel, MobileVendorsViewModel.SavedState> {
    /**
     * Uses MobileVendorsViewModel and its SavedState, which must extend the vendor model types.
     */
    public MobileVendorsFragment() {
        super(MobileVendorsViewModel.class, MobileVendorsViewModel.SavedState.class);
    }
}
