/*
 * Hosts one WebFragment, configured entirely by the extras of the Intent that started this
 * activity.
 */
package org.ralleria.android.avc_news.view.activities;

import app.news.FragmentSwitcher;
import listeners.BackPressHandler;

import org.ralleria.android.avc_news.R;

import base.BaseActivity;

import fragments.WebFragment;

public class WebActivity extends BaseActivity implements BackPressHandler {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        WebFragment webFragment = new WebFragment();
        // The Intent's extras are passed on unchanged as the fragment's arguments.
        webFragment.setArguments(getIntent().getExtras());
        FragmentSwitcher.switchFragment(getSupportFragmentManager(), webFragment, false);
    }

    @Override
    public void handleBackPress() {
        // The back handler callback closes the whole activity.
        finish();
    }
}
