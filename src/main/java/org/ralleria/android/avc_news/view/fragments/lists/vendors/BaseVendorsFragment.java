/*
 * Shows a list of vendors whose content and menu depend on three settings held in an
 * activity-scoped SavedState model: user type, vendor type and a from-awards flag. onCreate must
 * run first, because it fetches that model and the activity-scoped view model and fills each
 * setting from the fragment arguments while the setting is still null. Later methods read these
 * settings to choose the load arguments, the view model, the adapter, the click behaviour, the
 * toast and the menu items. The switch menu item flips one setting, then reloads the list and
 * rebuilds the menu so that everything follows the new mode.
 */
package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MobileFeaturesAdapter;
import app.adapters.ThirdPartyAdapter;
import app.adapters.VendorAdapter;
import dialogs.HelpDialog;
import app.news.UiUtils;
import app.recycler.RecyclerAdapterBase;
import app.vendor.Vendor;

import ui.viewmodel.VendorViewModel;

import org.ralleria.android.avc_news.Constants;
import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.fragments.lists.BaseListFragment;

/**
 * This class represents the screen with all the vendors available.
 */
public abstract class BaseVendorsFragment<VM extends VendorViewModel, SM extends VendorViewModel.SavedState>
        extends BaseListFragment<Vendor, VM>
        implements VendorAdapter.VendorListener {
    /**
     * Class tokens that onCreate passes to ViewModelProvider, so each subclass gets its own model
     * types.
     */
    private final Class<VM> modelClass;
    private final Class<SM> settingsClass;

    protected BaseVendorsFragment(Class<VM> modelClass, Class<SM> settingsClass) {
        super(modelClass);
        this.modelClass = modelClass;
        this.settingsClass = settingsClass;
    }

    /**
     * Both stay null until onCreate; because they are scoped to the activity, they are shared with
     * any other fragment there that asks for the same classes.
     */
    private VM activityModel;
    private SM settingsModel;

    private void showHelpDialog() {
        new HelpDialog().show(getChildFragmentManager(), "help");
    }

    /**
     * The passed args are ignored. The arguments are always user type, vendor type and
     * from-awards, in that order.
     */
    @Override
    protected void loadData(Object... args) {
        super.loadData(
                settingsModel.getUserType(), settingsModel.getVendorType(),
                settingsModel.getFromAwards());
    }

    @Override
    protected void reload(Object... args) {
        // Like loadData, this ignores args and passes the current settings, so a reload after a
        // switch uses the new mode.
        super.reload(
                settingsModel.getUserType(), settingsModel.getVendorType(),
                settingsModel.getFromAwards());
    }

    @Override
    protected VM getViewModel() {
        // From awards, MAIN uses the inherited model and any other vendor type uses the activity
        // one; otherwise CONSUMER uses the inherited model and any other user type uses the
        // activity one. A null from-awards flag throws on unboxing.
        if (settingsModel.getFromAwards()) {
            return settingsModel.getVendorType() == Constants.Vendor.Type.MAIN
                    ? super.getViewModel() : activityModel;
        } else {
            return settingsModel.getUserType() == Constants.UserType.CONSUMER
                    ? super.getViewModel() : activityModel;
        }
    }

    @Override
    public void onItemClick(int position, Vendor vendor, View view) {
        final Constants.Vendor.Type vendorType = settingsModel.getVendorType();
        // Only PC, MAC and MOBILE items react to a tap, by opening help; taps on any other type do
        // nothing.
        if (
            // PC / MAC
                vendorType.equals(Constants.Vendor.Type.PC)
                        || vendorType.equals(Constants.Vendor.Type.MAC)
                        // MOBILE
                        || vendorType.equals(Constants.Vendor.Type.MOBILE))
            showHelpDialog();
    }

    @Override
    public void onItemLongClick(int position, Vendor vendor, View view) {
        // Switching on a null vendor type throws NullPointerException, so onCreate must already
        // have set it.
        switch (settingsModel.getVendorType()) {
            // For PC and MAC open the link directly
            case PC:
            case MAC:
                UiUtils.openLink(requireActivity(), vendor.getUrl());
                break;
            // For MOBILE try to open the link directly first
            case MOBILE:
                // If no activity can handle the link, open it as an article url
                try {
                    UiUtils.openLink(requireActivity(), vendor.getUrl());
                } catch (ActivityNotFoundException ignored) {
                    UiUtils.openArticleUrl(requireActivity(), vendor.getUrl());
                }
                break;
            // MAIN, PREVIOUS and any other type open as an article URL with no direct attempt
            // first.
            case MAIN:
            case PREVIOUS:
            default:
                UiUtils.openArticleUrl(requireActivity(), vendor.getUrl());
        }
    }

    @Override
    public void showReport(Vendor vendor) {
        // Open the report link of this vendor
        UiUtils.openArticleUrl(requireActivity(), vendor.getReportUrl());
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The divider follows the list's orientation, and the cast needs the inherited
        // layoutManager to be a LinearLayoutManager or it throws ClassCastException.
        super.onViewCreated(savedInstanceState);

        // Add a divider between the items of the list
        recyclerView.addItemDecoration(new DividerItemDecoration(
                recyclerView.getContext(),
                ((LinearLayoutManager) layoutManager).getOrientation()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the view models from the activity scope
        activityModel = new ViewModelProvider(requireActivity()).get(modelClass);
        settingsModel = new ViewModelProvider(requireActivity()).get(settingsClass);

        // Each setting is taken from the arguments only while it is still null, so values already
        // in the activity-scoped model, such as a mode picked with the switch item, are kept when
        // the fragment is created again. A missing from_awards key reads as false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Initialize the user type (if necessary)
            if (settingsModel.getUserType() == null)
                settingsModel.setUserType(
                        (Constants.UserType) arguments.getSerializable("user_type"));

            // Initialize the vendor type (if necessary)
            if (settingsModel.getVendorType() == null)
                settingsModel.setVendorType(
                        (Constants.Vendor.Type) arguments.getSerializable("vendor_type"));

            // Initialize the parameter which specifies whether this is shown from awards
            if (settingsModel.getFromAwards() == null)
                settingsModel.setFromAwards(arguments.getBoolean("from_awards"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Constants.Vendor.Type vendorType = settingsModel.getVendorType();
        if (vendorType.equals(Constants.Vendor.Type.MAIN)
                || vendorType.equals(Constants.Vendor.Type.PREVIOUS)
                || vendorType.equals(Constants.Vendor.Type.PC)) {
            // CONSUMER outside awards gets the consumer message; CONSUMER from awards gets the
            // main-test message for MAIN and the previous-test message for PREVIOUS or PC; any
            // other user type gets the enterprise message. A null user type throws in the switch.
            int message = 0;

            switch (settingsModel.getUserType()) {
                // For CONSUMER we check for from_awards or not
                case CONSUMER:
                    if (!settingsModel.getFromAwards())
                        message = R.string.snackbar_consumer_vendors;
                    else {
                        if (vendorType.equals(Constants.Vendor.Type.MAIN))
                            message = R.string.snackbar_main_test_vendors;
                        else
                            message = R.string.snackbar_prev_test_vendors;
                    }
                    break;
                // Otherwise always show the enterprise message
                default:
                    message = R.string.snackbar_enterprise_vendors;
                    break;
            }

            UiUtils.showToastRes(requireContext(), message);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Switch between Main and Previous (from awards) or Consumer and Enterprise vendors
        if (id == R.id.action_switch_vendors_area) {
            // From awards, MAIN becomes PREVIOUS and anything else, PC included, becomes MAIN;
            // otherwise CONSUMER becomes ENTERPRISE and any other user type becomes CONSUMER.
            if (settingsModel.getFromAwards())
                settingsModel.setVendorType(settingsModel.getVendorType() == Constants.Vendor.Type.MAIN
                        ? Constants.Vendor.Type.PREVIOUS : Constants.Vendor.Type.MAIN);
            else
                settingsModel.setUserType(settingsModel.getUserType() == Constants.UserType.CONSUMER
                        ? Constants.UserType.ENTERPRISE : Constants.UserType.CONSUMER);

            // reload reads the settings just changed; invalidateOptionsMenu then has the menu
            // rebuilt, so the toast and the switch item's title and icon follow the new mode.
            reload();
            requireActivity().invalidateOptionsMenu();

            return true;
        }
        // Show HELP Dialog
        else if (id == R.id.action_help) {
            showHelpDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Show switch menu and icon (only when necessary)

        Constants.Vendor.Type vendorType = settingsModel.getVendorType();
        // This method only ever shows the help item, for PC, MAC and MOBILE, and never hides it.
        if (vendorType.equals(Constants.Vendor.Type.PC)
                || vendorType.equals(Constants.Vendor.Type.MAC)
                || vendorType.equals(Constants.Vendor.Type.MOBILE))
            menu.findItem(R.id.action_help).setVisible(true);

        // The switch item appears for MAIN, PREVIOUS and PC, the same set that gets a toast in
        // onCreateOptionsMenu, and its title and icon name the mode that a tap would switch to.
        if (vendorType.equals(Constants.Vendor.Type.MAIN)
                || vendorType.equals(Constants.Vendor.Type.PREVIOUS)
                || vendorType.equals(Constants.Vendor.Type.PC)) {

            // First try to set the text with the from_awards info
            int title = 0, drawable = 0;

            // On MAIN the item offers the previous test, and on PREVIOUS or PC it offers the main
            // test; every branch sets both values, so neither stays 0.
            if (settingsModel.getFromAwards()) {
                if (vendorType.equals(Constants.Vendor.Type.MAIN)) {
                    title = R.string.switch_prev_test;
                    drawable = R.drawable.ic_vendors;
                } else {
                    title = R.string.switch_main_test;
                    drawable = R.drawable.ic_vendors_filled;
                }
            }
            // Then try to set the text with the Consumer / Enterprise info
            else {
                // On CONSUMER the item offers enterprise, and on any other user type it offers
                // consumer; a null user type throws here.
                if (settingsModel.getUserType().equals(Constants.UserType.CONSUMER)) {
                    title = R.string.switch_enterprise;
                    drawable = R.drawable.ic_enterprise_white;
                } else {
                    title = R.string.switch_consumer;
                    drawable = R.drawable.ic_consumer;
                }
            }

            MenuItem menuItem = menu.findItem(R.id.action_switch_vendors_area);
            menuItem.setTitle(title);
            menuItem.setIcon(drawable);

            menuItem.setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected RecyclerAdapterBase<Vendor> createAdapter() {
        // The adapter depends only on the vendor type: PC and MOBILE get their own adapters, and
        // every other type gets the plain VendorAdapter.
        switch (settingsModel.getVendorType()) {
            case PC:
                return new ThirdPartyAdapter(requireContext());
            case MOBILE:
                return new MobileFeaturesAdapter(requireContext());
            default:
                return new VendorAdapter(requireContext());
        }
    }

    @Override
    public String getFragmentTag() {
        // The same tag is returned for every subclass, so all vendor screens share it.
        return "vendors_fragment";
    }
}
