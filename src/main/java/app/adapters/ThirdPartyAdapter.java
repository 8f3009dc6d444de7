/*
 * Extends the vendor list with a description line naming each vendor's third-party engine,
 * formatted from a string resource read once in the constructor. VendorAdapter's binding runs
 * first, and then the item and holder are cast. The list must therefore hold LinkedVendor items,
 * and createViewHolder returns DescriptionViewHolder.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vendor.LinkedVendor;

import org.ralleria.android.avc_news.R;

public class ThirdPartyAdapter extends VendorAdapter {

    private final String thirdPartyFormat;

    public ThirdPartyAdapter(Context context) {
        super(context);
        // This format takes the engine name as its single argument.
        thirdPartyFormat = context.getString(R.string.third_party_engine);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        DescriptionViewHolder holder = (DescriptionViewHolder)viewHolder;

        final LinkedVendor vendor = (LinkedVendor)getItem(position);

        // A null or empty engine hides the description. Visibility is set on both paths because
        // holders are reused.
        if (TextUtils.isEmpty(vendor.getThirdPartyEngine())) {
            holder.descriptionView.setVisibility(View.GONE);
        }
        else {
            holder.descriptionView.setText(String.format(thirdPartyFormat, vendor.getThirdPartyEngine()));
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        // Supplies the holder type that onBindViewHolder casts to.
        return new DescriptionViewHolder(view);
    }

    /**
     * Adds the description TextView to the vendor holder views and looks it up once per row.
     */
    protected static class DescriptionViewHolder extends VendorAdapter.VendorViewHolder {
        final TextView descriptionView;

        public DescriptionViewHolder(View view) {
            super(view);
            descriptionView = view.findViewById(R.id.description);
        }
    }
}
