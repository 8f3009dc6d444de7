/*
 * Wraps an Option list in an ArrayAdapter using the platform simple spinner item layout; each row
 * shows the Option's toString().
 */
package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.vendor.Option;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<Option> {
    public SpinnerAdapter(Context context, List<Option> items) {
        super(context, android.R.layout.simple_spinner_item, items);
    }
}
