package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.SettingsViewModel;

/**
 * This class represents the screen with the previous vendors.
 */
public class PrevVendorsFragment
        extends BaseVendorsFragment<SettingsViewModel, SettingsViewModel.SavedState> {
    /**
     * Uses SettingsViewModel and its SavedState, which must extend the vendor model types.
     */
    public PrevVendorsFragment() {
        super(SettingsViewModel.class, SettingsViewModel.SavedState.class);
    }
}
