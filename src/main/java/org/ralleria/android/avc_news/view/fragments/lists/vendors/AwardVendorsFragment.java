/*
 * Vendor list screen built on the base vendor fragment, using VendorViewModel and its SavedState
 * directly.
 */
package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.VendorViewModel;

public class AwardVendorsFragment
        extends BaseVendorsFragment<VendorViewModel, VendorViewModel.SavedState> {
    public AwardVendorsFragment() {
        super(VendorViewModel.class, VendorViewModel.SavedState.class);
    }
}
