package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import ui.viewmodel.ArticleViewModel;

public class MacVendorsFragment
        extends BaseVendorsFragment<ArticleViewModel, ArticleViewModel.SavedState> {
    /**
     * Uses ArticleViewModel and its SavedState, which must extend the vendor model types.
     */
    public MacVendorsFragment() {
        super(ArticleViewModel.class, ArticleViewModel.SavedState.class);
    }
}
