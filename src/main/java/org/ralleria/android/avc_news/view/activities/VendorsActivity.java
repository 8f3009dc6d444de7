/*
 * Shows a screen built on a navigation graph, where the action bar and the bottom navigation bar
 * follow one NavController and an extra options menu is inflated. The back key finishes the
 * activity instead of popping destinations from the nav host.
 */
package org.ralleria.android.avc_news.view.activities;

import android.view.Menu;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.ralleria.android.avc_news.R;

import base.BaseActivity;

public class VendorsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendors;
    }

    @Override
    protected void initViews() {
        super.initViews();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_view);
        // An empty builder names no top-level destinations.
        AppBarConfiguration appBarConfig = new AppBarConfiguration.Builder().build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(bottomNav, navController);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the vendors options on top of whatever menu the base class created in its super
        // call.
        getMenuInflater().inflate(R.menu.options_vendors, menu);

        return true;
    }
}
