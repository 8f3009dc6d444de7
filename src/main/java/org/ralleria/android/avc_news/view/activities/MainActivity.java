/*
 * Acts as the main screen with a side drawer, a toolbar and bottom navigation. On first start it
 * only hands off to the intro and finishes. Otherwise initViews loads the last-visited date,
 * builds the navigation, handles the pending subscription prompt, prepares the Play services error
 * dialog and creates a local receiver for "new_articles". onResume re-registers that receiver once
 * the Play services check completes, and onPause unregisters it. Subscribing and unsubscribing run
 * on a SubscriptionThread that fetches the FCM token on another thread, calls the web controller,
 * stores the registration id and posts menu updates to the main looper. Dialog answers are routed
 * by their MessageDialog tag, and the news tab carries a badge counting unread new items.
 */
package org.ralleria.android.avc_news.view.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.ralleria.android.avc_news.R;
import org.json.JSONException;

import messaging.TokenProvider;

import app.adapters.ArticleAdapter;
import app.constants.SocialNetwork;
import app.constants.SubscriptionState;
import app.news.WebController;
import app.news.NetworkUtils;
import app.news.PreferenceStore;
import app.news.UiUtils;
import listeners.BackPressHandler;
import app.vendor.PostedItem;

import base.BaseDrawerActivity;

import dialogs.MessageDialog;

public class MainActivity extends BaseDrawerActivity
        implements NavigationView.OnNavigationItemSelectedListener, BackPressHandler,
        ArticleAdapter.ArticleListener, MessageDialog.MessageDialogListener {

    /**
     * setupNavigation formats this date into the drawer, so loadLastUpdated must run before it.
     */
    public static Date lastUpdated;
    private BroadcastReceiver newArticlesReceiver;
    private DrawerLayout drawerLayout;
    private MessageDialog errorDialog;
    private MenuItem subscribeMenuItem;
    private BottomNavigationView bottomNav;
    /**
     * Set by the first back press and cleared 2000 ms later by resetBackPressed.
     */
    private boolean backPressedOnce = false;
    /**
     * Only registered when this is not the first start. It has to be registered in onCreate,
     * because registerForActivityResult must be called before the activity is started.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * The Boolean is the permission contract's result. Only a snackbar follows; no subscription
     * starts from here.
     */
    private void showNotificationResult(Boolean isGranted) {
        if (isGranted) {
            // Permission is granted
            UiUtils.showSnackbarResWithDuration(this, R.string.reenable_notifications, Snackbar.LENGTH_LONG);
        } else {
            // Permission is not granted
            UiUtils.showSnackbarResWithDuration(this, R.string.subscription_canceled, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * The task's result is ignored. A complete listener also fires on failure, so a failed check
     * both re-registers the receiver and shows the error dialog.
     */
    private void onPlayServicesComplete(Task<Void> task) {
        registerNewArticlesReceiver();
    }

    private void onPlayServicesFailed(Exception e) {
        showGoogleApiDialog();
    }

    private void registerNewArticlesReceiver() {
        // The receiver is null on first start, when initViews skips creating it. A receiver that
        // is already registered is registered once only.
        if (newArticlesReceiver != null) {
            // Unregistering first keeps repeated calls, from initViews and from every onResume,
            // from registering the receiver twice.
            unregisterNewArticlesReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(newArticlesReceiver,
                    new IntentFilter("new_articles"));
        }
    }

    /**
     * Builds its user-facing texts in the constructor, on the thread that creates it. run then
     * disables the subscribe menu item, waits on a token task running on another thread, stores
     * the registration id on success and posts the menu update, and re-enables the item on every
     * path.
     */
    private class SubscriptionThread extends Thread {
        private final boolean subscribe;
        /**
         * The log message is a builder because a failure appends the exception text to it in
         * place.
         */
        private StringBuilder logFailedMessage;
        private StringBuilder networkErrorMessage;
        private StringBuilder authErrorMessage;
        private StringBuilder serverErrorMessage;

        private String progressText;
        private String successText;
        private String subscriptionTitle;

        /**
         * Returns the token only when both fetching it and the server call succeed. Each caught
         * failure shows a snackbar, which is chosen by the failure kind, and then returns null.
         */
        private class TokenCallable implements Callable<String> {
            private final boolean subscribe;

            public TokenCallable(boolean subscribe) {
                this.subscribe = subscribe;
            }

            @Override
            public String call() {
                UiUtils.showSnackbarWithDuration(MainActivity.this, progressText, Snackbar.LENGTH_INDEFINITE);
                String token = null;
                try {
                    token = TokenProvider.getInstance().getToken();
                    Log.d(MainActivity.class.getSimpleName(), "FCM token received");
                    // The same token is sent either way; only the web call differs with the
                    // direction.
                    if (subscribe) {
                        WebController.getInstance().registerNotifications(token);
                    } else {
                        WebController.getInstance().unregisterNotifications(token);
                    }
                } catch (IOException e) {
                    Log.d(MainActivity.class.getSimpleName(),
                            logFailedMessage.append(" ").append(e.getMessage()).toString());
                    UiUtils.showSnackbarWithDuration(MainActivity.this, networkErrorMessage.toString(), 5000);
                    token = null;
                } catch (IllegalStateException | RuntimeExecutionException | JSONException e) {
                    String error = e.getMessage();
                    Log.d(MainActivity.class.getSimpleName(), logFailedMessage.append(" ").append(error).toString());
                    UiUtils.showSnackbarWithDuration(MainActivity.this,
                            NetworkUtils.isUnauthorizedError(error) ? authErrorMessage.toString() : serverErrorMessage.toString(),
                            5000);
                    token = null;
                }

                // A null return tells run to skip saving and skip the menu update. Exceptions not
                // caught here reach run as an ExecutionException from get.
                return token;
            }
        }

        SubscriptionThread(boolean subscribe) {
            this.subscribe = subscribe;
            setupMessages(subscribe);
        }

        private void setupMessages(boolean subscribe) {
            // The title shows the opposite action. For example, a successful subscribe leaves the
            // item reading disable_notifications with the "on" icon, which
            // onNavigationItemSelected later reads as a request to unsubscribe.
            subscriptionTitle = getString(subscribe ? R.string.disable_notifications : R.string.enable_notifications);
            progressText = getString(subscribe ? R.string.snackbar_subscribing : R.string.snackbar_unsubscribing);
            successText = getString(subscribe ? R.string.snackbar_subscribed : R.string.snackbar_unsubscribed);
            String title = getString(subscribe ? R.string.subscription : R.string.unsubscription);
            logFailedMessage = new StringBuilder(title).append(" ").append(getString(R.string.log_failed_due_to));
            networkErrorMessage = new StringBuilder(title).append(" ").append(getString(R.string.snackbar_failed_network));
            authErrorMessage = new StringBuilder(title).append(" ").append(getString(R.string.snackbar_failed_auth));
            serverErrorMessage = new StringBuilder(title).append(" ").append(getString(R.string.snackbar_failed_server));
        }

        /**
         * Touches the menu, so run only calls it through the main looper.
         */
        private void updateMenuItem() {
            subscribeMenuItem.setTitle(subscriptionTitle);
            subscribeMenuItem.setIcon(subscribe ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
        }

        private void setMenuItemEnabled(boolean enabled) {
            subscribeMenuItem.setEnabled(enabled);
        }

        private void postMenuItemEnabled(boolean enabled) {
            // The menu item belongs to the UI thread, and this is called from the background run
            // method.
            new Handler(Looper.getMainLooper()).post(() -> setMenuItemEnabled(enabled));
        }

        @Override
        public void run() {
            // Disabling the item first stops a second tap from starting a parallel request while
            // this one is pending.
            postMenuItemEnabled(false);
            // Wait synchronously for the token
            FutureTask<String> futureTask = new FutureTask<>(new TokenCallable(subscribe));
            // get() below blocks only this background thread, not the UI thread.
            new Thread(futureTask).start();

            String token = null;
            try {
                // An ExecutionException wraps anything that call() threw without catching. Either
                // exception leaves the token null and shows the network failure text.
                token = futureTask.get();
            } catch (ExecutionException | InterruptedException e) {
                UiUtils.showSnackbarWithDuration(MainActivity.this, networkErrorMessage.toString(), 5000);
            }

            // A null or empty token leaves the stored id and the menu unchanged. Subscribing
            // stores the token; unsubscribing stores an empty string.
            if (!TextUtils.isEmpty(token)) {
                PreferenceStore.setRegistrationId(MainActivity.this, subscribe ? token : "");
                new Handler(Looper.getMainLooper()).post(this::updateMenuItem);
                UiUtils.showSnackbarWithDuration(MainActivity.this, successText, 5000);
            }
            // Re-enabled on success and on failure alike.
            postMenuItemEnabled(true);
        }
    }

    private void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.side_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // not to tint the icons with the icon list colors but to preserve their default ones
        navigationView.setItemIconTintList(null);

        Menu menu = navigationView.getMenu();

        subscribeMenuItem = menu.findItem(R.id.nav_subscribe);

        SubscriptionState subscriptionStatus = PreferenceStore.getSubscriptionStatus(this);
        // updateSubscriptionState always writes DISABLED once the prompt is answered. From then
        // on, a stored registration id is what switches the item to its "disable" form; otherwise
        // it keeps its default title and icon.
        if (subscriptionStatus.equals(SubscriptionState.DISABLED) && PreferenceStore.hasRegistrationId(this)) {
            subscribeMenuItem.setTitle(R.string.disable_notifications);
            subscribeMenuItem.setIcon(R.drawable.ic_notifications_on);
        }

        MenuItem lastUpdatedItem = menu.findItem(R.id.nav_last_updated);
        lastUpdatedItem.setTitle(String.format(getString(R.string.last_checked),
                DateFormat.getDateInstance().format(MainActivity.lastUpdated)));
        // Shown when the package lookup throws NameNotFoundException.
        String version = "latest";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        MenuItem versionItem = menu.findItem(R.id.nav_version);
        versionItem.setTitle(String.format(getString(R.string.version), version));

        bottomNav = findViewById(R.id.bottom_nav_view);

        // These five destinations are top-level, so they show the drawer toggle instead of an Up
        // arrow.
        AppBarConfiguration appBarConfig = new AppBarConfiguration
                .Builder(
                R.id.nav_news, R.id.nav_results,R.id.nav_methods, R.id.nav_charts, R.id.nav_awards)
                .setDrawerLayout(drawerLayout)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(bottomNav, navController);

    }

    /**
     * SUBSCRIBE, chosen in the intro, starts a subscription at once. NOT_SUBSCRIBE asks with a
     * dialog whose answer comes back under the tag "subscribe_to_news". Any other state does
     * nothing. The state stays NOT_SUBSCRIBE until a dialog button is pressed, so the dialog
     * returns on each start until then.
     */
    private void checkSubscriptionPrompt() {

        SubscriptionState subscriptionStatus = PreferenceStore.getSubscriptionStatus(this);
        if (subscriptionStatus.equals(SubscriptionState.SUBSCRIBE)) {
            updateSubscriptionState(true);
        } else if (subscriptionStatus.equals(SubscriptionState.NOT_SUBSCRIBE)) {
            Bundle extras = new Bundle();
            extras.putString("title", getString(R.string.subscribe_to_news_title));
            extras.putString("message", getString(R.string.subscribe_to_news_message));
            extras.putInt("positive_res_id", R.string.yes);
            extras.putInt("negative_res_id", R.string.no);

            MessageDialog dialog = new MessageDialog();
            dialog.setArguments(extras);
            dialog.show(getSupportFragmentManager(), "subscribe_to_news");
        }
    }

    private void loadLastUpdated() {
        // The startup date is written only here, together with the first last-visited date.
        // showItems and onItemClicked count only items dated after it.
        if (PreferenceStore.getArticlesLastVisited(this) == null) {
            PreferenceStore.setArticlesLastVisited(this);
            PreferenceStore.setStartupDate(this);
        }
        MainActivity.lastUpdated = PreferenceStore.getArticlesLastVisited(this);
    }

    private void showGoogleApiDialog() {
        // Relies on createErrorDialog having run in initViews. A negative answer under this tag
        // finishes the activity.
        errorDialog.show(getSupportFragmentManager(), "google_api_available");
    }

    private void openIntro() {
        startActivity(new Intent(this, IntroActivity.class));
        // Finishing keeps back from the intro from returning to this screen.
        finish();
    }

    private void showPermissionDialog() {
        Bundle extras = new Bundle();
        extras.putString("title", getString(R.string.dialog_grant_notifications_permission_title));
        extras.putString("message", getString(R.string.dialog_grant_notifications_permission_message));
        extras.putInt("positive_res_id", R.string.grant);
        extras.putInt("negative_res_id", R.string.cancel);

        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(extras);
        // A positive answer arrives in onPositiveClick under this tag; a negative one does
        // nothing.
        dialog.show(getSupportFragmentManager(), "grant_notifications_permission");
    }

    private void updateSubscription(boolean subscribe) {
        // On API 33 and above without POST_NOTIFICATIONS granted, no thread starts and the user is
        // asked first. Below API 33 this permission has no runtime grant, so the thread starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        } else {
            new SubscriptionThread(subscribe).start();
        }
    }

    private void updateSubscriptionState(boolean subscribe) {
        if (subscribe) {
            updateSubscription(true);
        }
        // DISABLED is written whether the prompt was accepted or declined, so the prompt is not
        // shown again. It is written even when the permission dialog took the place of the
        // subscription.
        PreferenceStore.setSubscriptionStatus(this, SubscriptionState.DISABLED);
    }

    private void unregisterNewArticlesReceiver() {
        // The receiver is null on a first start, yet onPause can still run before finish takes
        // effect.
        if (newArticlesReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(newArticlesReceiver);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_subscribe) {
            // The direction comes from the item's current title: enable_notifications means
            // subscribe, and any other title means unsubscribe.
            boolean subscribe = item.getTitle().toString().equals(getString(R.string.enable_notifications));
            updateSubscription(subscribe);
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (itemId == R.id.nav_vendors) {
            UiUtils.startWebActivity(this, VendorsActivity.class, getString(R.string.vendors), null);
        } else if (itemId == R.id.nav_security_tips) {
            UiUtils.startWebActivity(this, SecurityTipsActivity.class, getString(R.string.security_tips), null);
        } else if (itemId == R.id.nav_surveys) {
            UiUtils.startWebActivity(this, SurveysActivity.class, getString(R.string.surveys), null);
        } else if (itemId == R.id.nav_labs) {
            UiUtils.openArticleUrl(this, "https://www.testing-lab.example/about-us/list-of-testing-labs/");
        } else if (itemId == R.id.nav_linkedin) {
            UiUtils.openLink(this, UiUtils.resolveShareLink(this, SocialNetwork.LINKEDIN));
        } else if (itemId == R.id.nav_facebook) {
            UiUtils.openLink(this, UiUtils.resolveShareLink(this, SocialNetwork.FACEBOOK));
        } else if (itemId == R.id.nav_twitter) {
            UiUtils.openLink(this, UiUtils.resolveShareLink(this, SocialNetwork.TWITTER));
        } else if (itemId == R.id.nav_about) {
            UiUtils.startWebActivity(this, AboutUsActivity.class, getString(R.string.about_us), null);
        } else if (itemId == R.id.nav_contact) {
            UiUtils.openArticleUrl(this, "https://www.testing-lab.example/contact/");
        } else if (itemId == R.id.nav_imprint) {
            UiUtils.openArticleUrl(this, "https://www.testing-lab.example/imprint/");
        }

        // Returns true for every id, including ones no branch handles.
        return true;
    }

    @Override
    public void onShare(PostedItem item) {
        // not used here
    }

    /**
     * Counts items dated after the startup date that are not read. For example, 10 items with 3
     * newer, 1 of which is read, give a badge of 2. A count of 0 leaves any existing badge
     * untouched.
     */
    @Override
    public void showItems(List<PostedItem> items) {
        int unvisitedCount = 0;
        PostedItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item.getDate().after(PreferenceStore.getStartupDate(this)) && !item.isRead()) {
                unvisitedCount++;
            }
        }

        if (unvisitedCount > 0) {
            // Reuses an existing badge, so the new count replaces the old number rather than
            // adding to it.
            BadgeDrawable newsBadge = bottomNav.getOrCreateBadge(R.id.nav_news);
            newsBadge.setBackgroundColor(getResources().getColor(R.color.colorAccent2, getTheme()));
            newsBadge.setNumber(unvisitedCount);
            newsBadge.setVisible(true);
        }
    }

    @Override
    public void showFilteredItems(List<PostedItem> filteredItems) {
        // not used here
    }

    @Override
    public void onNegativeClick(String tag) {
        // Tags not listed here, such as "grant_notifications_permission", are ignored on a
        // negative answer.
        switch (tag) {
            case "google_api_available":
                finish();
                break;
            case "subscribe_to_news":
                updateSubscriptionState(false);
                break;
        }
    }

    @Override
    public void handleBackPress() {
        // A second press within 2000 ms of the first finishes the activity. A press after that
        // delay starts the cycle over with a new snackbar.
        if (backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            UiUtils.showSnackbarRes(this, R.string.snackbar_press_back_again_to_exit);

            new Handler(Looper.getMainLooper()).postDelayed(this::resetBackPressed, 2000);
        }
    }

    @Override
    public void onItemClick(int pos, PostedItem item, View view) {
        // not used here
    }

    @Override
    public void onItemLongClick(int pos, PostedItem item, View view) {
        // not used here
    }

    @Override
    public void onFilterChanged(ArticleAdapter.ArticleFilterType filterType) {
        // not used here
    }

    @Override
    public void onBookmarkChanged(PostedItem item, boolean bookmarked) {
        // not used here
    }

    @Override
    public void onItemClicked(PostedItem item) {
        // Uses the same test as showItems, so only an item that was counted lowers the badge. For
        // example, a badge of 1 reaches 0 and is removed, and 3 becomes 2.
        if (!item.isRead() && item.getDate().after(PreferenceStore.getStartupDate(this))) {
            BadgeDrawable newsBadge = bottomNav.getBadge(R.id.nav_news);
            if (newsBadge != null) {
                int count = newsBadge.getNumber() -1;

                if (count == 0) {
                    bottomNav.removeBadge(R.id.nav_news);
                } else {
                    newsBadge.setNumber(count);
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // Hides and clears the badge but leaves it attached, so a later showItems can set a number
        // and show it again.
        BadgeDrawable newsBadge = bottomNav.getBadge(R.id.nav_news);
        if (newsBadge != null) {
            newsBadge.setVisible(false);
            newsBadge.clearNumber();
        }
    }

    @Override
    public void onPositiveClick(String tag) {
        switch (tag) {
            case "subscribe_to_news":
                updateSubscriptionState(true);
                break;
            case "grant_notifications_permission":
                // this method should be called only on API >= 33
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // When the stored flag for this permission is true, or the system asks for a
                    // rationale, the system request is launched and the flag is recorded.
                    // Otherwise the user is sent to the app details settings.
                    if (PreferenceStore.isFirstPermissionRequested(this, Manifest.permission.POST_NOTIFICATIONS) ||
                            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        PreferenceStore.setFirstPermissionRequested(this, Manifest.permission.POST_NOTIFICATIONS);
                    } else {
                        // Permission can no longer be requested, so navigate to app settings
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On the results or charts destination it falls through
        // to the default handling; elsewhere it needs a double press to exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            NavDestination currentDestination = Navigation.findNavController(this, R.id.nav_host_fragment).getCurrentDestination();

            if (currentDestination != null && (currentDestination.getId() == R.id.nav_results ||
                    currentDestination.getId() == R.id.nav_charts)) {
                super.onBackPressed();
            } else {
                handleBackPress();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first start permissionLauncher is never registered, and the activity only redirects
        // to the intro.
        if (PreferenceStore.isFirstStart(this)) {
            openIntro();
        } else {
            PreferenceStore.setArticlesLastVisited(this);

            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::showNotificationResult);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.options_main, menu);

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the re-registration after the Play services check in onResume, so the
        // receiver is only active while the activity is resumed.
        unregisterNewArticlesReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners take the activity, so they are removed when it stops. Cancel shows the
        // error dialog directly, failure shows it through onPlayServicesFailed, and completion
        // re-registers the receiver.
        GoogleApiAvailability.getInstance()
                .makeGooglePlayServicesAvailable(this)
                .addOnCompleteListener(this, this::onPlayServicesComplete)
                .addOnCanceledListener(this, this::showGoogleApiDialog)
                .addOnFailureListener(this, this::onPlayServicesFailed);
    }

    @Override
    protected void initViews() {

        // The order matters: lastUpdated is loaded before setupNavigation formats it, and the
        // error dialog exists before onResume can show it.
        if (!PreferenceStore.isFirstStart(this)) {
            loadLastUpdated();
            setupNavigation();
            checkSubscriptionPrompt();
            createErrorDialog();
            newArticlesReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The snackbar's action jumps to the news destination through the same nav
                    // host used by the bottom navigation.
                    if (action != null && action.equals("new_articles")) {
                        UiUtils.showSnackbarActionRes(MainActivity.this, R.string.snackbar_new_articles,
                                new UiUtils.SnackbarAction(getString(R.string.news), v -> Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment).navigate(R.id.nav_news)));
                    }
                }
            };
            registerNewArticlesReceiver();
        }
    }

    /**
     * Built once and kept for reuse; it is only shown through showGoogleApiDialog.
     */
    private void createErrorDialog() {
        Bundle extras = new Bundle();
        extras.putString("title", getString(R.string.unknown_error));
        extras.putString("message", getString(R.string.google_play_services_failed));

        errorDialog = new MessageDialog();
        errorDialog.setArguments(extras);
    }
}
