/*
 * Lists partner banners with DetailItemAdapter in the fragment_partners layout. It extends
 * RecyclerViewFragment directly rather than BaseListFragment, so it has no error snackbar, refresh
 * menu or custom swipe colours. A tap opens the banner's link and a long press does nothing.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.view.View;

import app.vendor.BannerItem;
import app.recycler.DetailItemAdapter;
import app.recycler.RecyclerAdapterBase;
import app.news.UiUtils;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.models.view.PartnersViewModel;

import tirol.hit.android.lili.fragments.RecyclerViewFragment;

public class PartnersFragment extends RecyclerViewFragment<BannerItem, PartnersViewModel> {

    public PartnersFragment() {
        super(R.layout.fragment_partners, PartnersViewModel.class);
    }

    @Override
    public void onItemClick(int position, BannerItem partnerInfo, View view) {
        // The link opens through openLink, not through the article opener used by the other lists.
        UiUtils.openLink(requireActivity(), partnerInfo.getLink());
    }

    @Override
    protected RecyclerAdapterBase<BannerItem> createAdapter() {
        return new DetailItemAdapter<>();
    }

    @Override
    public void onItemLongClick(int position, BannerItem partnerInfo, View view) {

    }

    @Override
    public String getFragmentName() {
        return "partners_fragment";
    }
}
