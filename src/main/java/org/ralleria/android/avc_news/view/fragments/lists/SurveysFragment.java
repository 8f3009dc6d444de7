/*
 * Lists surveys through BaseListFragment with SurveyAdapter. It shares the base's error snackbar
 * and refresh menu, opens a survey's URL as an article when tapped, and ignores long presses.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.view.View;

import app.adapters.SurveyAdapter;
import app.vendor.SurveyItem;
import app.recycler.RecyclerAdapterBase;
import app.news.UiUtils;

import org.ralleria.android.avc_news.models.view.SurveysViewModel;

public class SurveysFragment extends BaseListFragment<SurveyItem, SurveysViewModel> {

    public SurveysFragment() {
        // No layout is passed here, unlike NewsFragment.
        super(SurveysViewModel.class);
    }

    @Override
    public void onItemClick(int position, SurveyItem item, View view) {
        UiUtils.openArticleUrl(requireActivity(), item.getUrl());
    }

    @Override
    public void onItemLongClick(int position, SurveyItem item, View view) {

    }

    @Override
    protected RecyclerAdapterBase<SurveyItem> createAdapter() {
        return new SurveyAdapter();
    }

    @Override
    public String getFragmentName() {
        return "surveys_fragment";
    }
}
