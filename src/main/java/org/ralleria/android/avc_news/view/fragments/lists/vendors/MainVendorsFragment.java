package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.GalleryViewModel;

public class MainVendorsFragment
        extends BaseVendorsFragment<GalleryViewModel, GalleryViewModel.SavedState> {
    /**
     * Uses GalleryViewModel and its SavedState, which must extend the vendor model types.
     */
    public MainVendorsFragment() {
        super(GalleryViewModel.class, GalleryViewModel.SavedState.class);
    }
}
