/*
 * Lists security tip cards through BaseListFragment with SecurityTipAdapter. It therefore inherits
 * the error snackbar, the refresh menu and the swipe colours. A tap opens the card URL as an
 * article, and a long press is ignored.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.view.View;

import app.adapters.SecurityTipAdapter;
import app.vendor.ArticleCard;
import app.recycler.RecyclerAdapterBase;
import app.news.UiUtils;

import org.ralleria.android.avc_news.models.view.SecurityTipsViewModel;

public class SecurityTipsFragment extends BaseListFragment<ArticleCard, SecurityTipsViewModel> {

    public SecurityTipsFragment() {
        // This uses the single-argument constructor, so no layout resource is passed from here.
        super(SecurityTipsViewModel.class);
    }

    @Override
    public void onItemClick(int position, ArticleCard card, View view) {
        UiUtils.openArticleUrl(requireActivity(), card.getUrl());
    }

    @Override
    protected RecyclerAdapterBase<ArticleCard> createAdapter() {
        return new SecurityTipAdapter();
    }

    @Override
    public void onItemLongClick(int position, ArticleCard card, View view) { }

    @Override
    public String getFragmentName() {
        return "security_tips_fragment";
    }
}
