package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.ProfileViewModel;

/**
 * This class represents the screen with the mobile vendors.
 */

public class MobileVendorsFragment
        extends BaseVendorsFragment<ProfileViewModel, ProfileViewModel.SavedState> {
    /**
     * Uses ProfileViewModel and its SavedState, which must extend the vendor model types.
     */
    public MobileVendorsFragment() {
        super(ProfileViewModel.class, ProfileViewModel.SavedState.class);
    }
}
