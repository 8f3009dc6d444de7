/*
 * Shows the surveys list by placing a SurveysFragment through FragmentSwitcher after the base view
 * setup.
 */
package org.ralleria.android.avc_news.view.activities;

import app.news.FragmentSwitcher;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.fragments.lists.SurveysFragment;

import base.BaseActivity;

public class SurveysActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surveys;
    }

    @Override
    protected void initViews() {
        super.initViews();
        FragmentSwitcher.switchFragment(getSupportFragmentManager(), new SurveysFragment(), false);
    }
}
