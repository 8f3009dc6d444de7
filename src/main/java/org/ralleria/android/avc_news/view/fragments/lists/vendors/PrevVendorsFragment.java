package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.PrevVendorsViewModel;

/**
 * This class represents the screen with the previous vendors.
 */
public class PrevVendorsFragment
        extends BaseVendorsFragment<PrevVendorsViewModel, PrevVendorsViewModel.SavedState> {
    /**
     * Uses PrevVendorsViewModel and its SavedState, which must extend the vendor model types.
     */
    public PrevVendorsFragment() {
        super(PrevVendorsViewModel.class, PrevVendorsViewModel.SavedState.class);
    }
}
