/*
 * Binds Vendor rows with a subtitle holding the last test date for awarded vendors, the vendor
 * bitmap or a grey fallback logo, an approved badge, and open and report buttons. Subclasses
 * extend it by returning a VendorViewHolder subtype from createViewHolder. They call
 * super.onBindViewHolder first and then cast the holder and item. Buttons get handlers only when
 * the listener is a VendorListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.RecyclerAdapterBase;
import app.recycler.SubtitleItemAdapter;
import app.vendor.Vendor;

import org.ralleria.android.avc_news.R;

public class VendorAdapter extends SubtitleItemAdapter<Vendor> {

    /**
     * Format string that receives the vendor's subtitle as its one argument.
     */
    private final String testedFormat;
    private final String notTestedText;

    public VendorAdapter(Context context) {
        testedFormat = context.getString(R.string.tested);
        notTestedText = context.getString(R.string.not_tested);
    }

    private static void onShowReportClicked(VendorListener listener, Vendor vendor, View view) {
        listener.showReport(vendor);
    }

    /**
     * Called only from the open button handler, which onBindViewHolder sets after checking that
     * the listener is non-null.
     */
    private void openVendor(int position, Vendor vendor, View view) {
        listener.onItemLongClick(position, vendor, view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_vendor_item;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new VendorAdapter.VendorViewHolder(view);
    }

    /**
     * Subclass binds run after this one, so everything set here is shared by all vendor lists.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        VendorViewHolder holder = (VendorViewHolder)viewHolder;

        final Vendor vendor = getItem(position);

        // The subtitle appears only for vendors with an award. An empty date shows notTestedText
        // instead of the formatted text.
        if (vendor.hasAward()) {
            String lastTested = vendor.getSubtitle();
            holder.subtitle.setText(TextUtils.isEmpty(lastTested) ? notTestedText : String.format(testedFormat, lastTested));
            holder.subtitle.setVisibility(View.VISIBLE);
        }
        else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // get vendors image
        final Bitmap image = vendor.getBitmap();

        // The icon is set on both paths and always made visible, so a reused holder never keeps
        // the previous vendor's image.
        if (image != null) {
            holder.icon.setImageBitmap(image);
        }
        else {
            holder.icon.setImageResource(R.drawable.avc_logo_grey);
        }
        holder.icon.setVisibility(View.VISIBLE);

        // Holders are reused, so the badge visibility is set for each vendor.
        holder.approvedBadge.setVisibility(vendor.isApproved() ? View.VISIBLE : View.GONE);

        if (listener != null && listener instanceof VendorListener) {
            // The report button is shown only for vendors with a report link, and clicking it
            // calls showReport().
            if (vendor.hasReportLink()) {
                final VendorListener vendorListener = (VendorListener) listener;
                holder.showReportButton.setOnClickListener(v -> onShowReportClicked(vendorListener, vendor, v));
                holder.showReportButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.showReportButton.setVisibility(View.GONE);
            }

            // The open handler is set for every vendor, whether or not it has a report link.
            holder.openButton.setOnClickListener(v -> openVendor(position, vendor, v));
        }
    }


    /**
     * Base holder that subclasses extend with extra views; it adds the approved badge and both
     * buttons.
     */
    protected static class VendorViewHolder extends SubtitleViewHolder {
        final View approvedBadge;
        final ImageButton openButton;
        final ImageButton showReportButton;

        public VendorViewHolder(View view) {
            super(view);
            approvedBadge = view.findViewById(R.id.approved);
            openButton = view.findViewById(R.id.btn_open);
            showReportButton = view.findViewById(R.id.btn_show_report);
        }
    }

    /**
     * Host callback for the report button; open clicks use the inherited onItemLongClick.
     */
    public interface VendorListener extends RecyclerAdapterBase.ItemListener<Vendor> {
        void showReport(Vendor vendor);
    }
}
