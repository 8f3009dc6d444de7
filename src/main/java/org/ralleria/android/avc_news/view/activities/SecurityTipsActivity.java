/*
 * Shows the security tips list by placing a SecurityTipsFragment through FragmentSwitcher after
 * the base view setup.
 */
package org.ralleria.android.avc_news.view.activities;

import app.news.FragmentSwitcher;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.fragments.lists.SecurityTipsFragment;

import base.BaseActivity;

public class SecurityTipsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_tips;
    }

    @Override
    protected void initViews() {
        super.initViews();
        FragmentSwitcher.switchFragment(getSupportFragmentManager(), new SecurityTipsFragment(), false);
    }
}
