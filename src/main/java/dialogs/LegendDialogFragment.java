/*
 * Builds the legend in code: each parcelable entry from the arguments is inflated into the marker
 * row layout. The rows are stacked in a vertical LinearLayout, which a ScrollView wraps so long
 * legends scroll inside the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.vendor.EntryList;

import org.ralleria.android.avc_news.R;

/**
 * The chart legend: one row (colour, label, value) per entry of argument "chart_legend_entries".
 */
public class LegendDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ArrayList<EntryList.Entry> entries = requireArguments().getParcelableArrayList("chart_legend_entries");
        LinearLayout rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px, and the cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rows.setPadding(padding, padding, padding, 0);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (EntryList.Entry entry : entries) {
            // Inflating against rows without attaching (false) gives the row LinearLayout params,
            // and addView below then attaches it once.
            View row = inflater.inflate(R.layout.chart_marker_view_entry, rows, false);
            // The icon view shows the entry's colour int as its whole background.
            row.findViewById(R.id.entry_data_icon).setBackgroundColor(entry.getColor());
            ((TextView) row.findViewById(R.id.entry_data_label)).setText(entry.getLabel());
            ((TextView) row.findViewById(R.id.entry_data_value)).setText(entry.getValue());
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(requireContext());
        // A ScrollView takes a single child, so all rows go into one LinearLayout first.
        scroll.addView(rows);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.legend_title)
                .setView(scroll)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
