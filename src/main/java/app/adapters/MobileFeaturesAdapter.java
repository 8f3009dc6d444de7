/*
 * Extends the vendor list with a row of five mobile-feature icons per vendor. Each icon is shown
 * in color when the vendor has the matching flag and in grey otherwise. VendorAdapter's binding
 * runs first, and then the holder and item are cast. The list must therefore hold FlaggedVendor
 * items, and createViewHolder supplies the matching holder.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.vendor.FlaggedVendor;

import org.ralleria.android.avc_news.R;

public class MobileFeaturesAdapter extends VendorAdapter {

    public MobileFeaturesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        MobileFeaturesViewHolder holder = (MobileFeaturesViewHolder)viewHolder;

        final FlaggedVendor vendor = (FlaggedVendor)getItem(position);

        // each feature is a bit flag of the vendor
        holder.featuresLayout.setVisibility(View.VISIBLE);
        // Flags are checked as powers of two from 2 to 32, and value 1 is not consulted. Example:
        // a vendor with flags 2 and 16 shows anti-malware and app lock in color and the other
        // three icons in grey.
        holder.antiMalwareImage.setImageResource(vendor.hasFlag(2) ? R.drawable.mobile_anti_malware : R.drawable.mobile_anti_malware_grey);
        holder.antiTheftImage.setImageResource(vendor.hasFlag(4) ? R.drawable.mobile_anti_theft : R.drawable.mobile_anti_theft_grey);
        holder.safeBrowsingImage.setImageResource(vendor.hasFlag(8) ? R.drawable.mobile_safe_browsing : R.drawable.mobile_safe_browsing_grey);
        holder.appLockImage.setImageResource(vendor.hasFlag(16) ? R.drawable.mobile_app_lock : R.drawable.mobile_app_lock_grey);
        holder.appAuditImage.setImageResource(vendor.hasFlag(32) ? R.drawable.mobile_app_audit : R.drawable.mobile_app_audit_grey);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        // Supplies the holder type that onBindViewHolder casts to.
        return new MobileFeaturesViewHolder(view);
    }

    /**
     * Looks up the feature row and its five icons once per holder, so binding only swaps
     * drawables.
     */
    private static class MobileFeaturesViewHolder extends VendorAdapter.VendorViewHolder {
        final LinearLayout featuresLayout;
        final ImageView antiMalwareImage;
        final ImageView antiTheftImage;
        final ImageView safeBrowsingImage;
        final ImageView appLockImage;
        final ImageView appAuditImage;

        public MobileFeaturesViewHolder(View view) {
            super(view);
            featuresLayout = view.findViewById(R.id.mobile_features_layout);
            antiMalwareImage = view.findViewById(R.id.anti_malware_image);
            antiTheftImage = view.findViewById(R.id.anti_theft_image);
            safeBrowsingImage = view.findViewById(R.id.safe_browsing_image);
            appLockImage = view.findViewById(R.id.app_lock_image);
            appAuditImage = view.findViewById(R.id.app_audit_image);
        }
    }
}
