/*
 * Shows a screen built on a navigation graph, where the action bar title and the bottom navigation
 * bar both follow one NavController found in the nav host fragment. The back key finishes the
 * activity at once, so it never walks back through the destinations stacked in the nav host.
 */
package org.ralleria.android.avc_news.view.activities;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.ralleria.android.avc_news.R;

import base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        super.initViews();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_view);
        // An empty builder names no top-level destinations, unlike the five passed in
        // MainActivity's setupNavigation.
        AppBarConfiguration appBarConfig = new AppBarConfiguration.Builder().build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(bottomNav, navController);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
