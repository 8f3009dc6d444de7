// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): values shown as
// percentages with one decimal digit, e.g. 80 gives "80.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
        super();
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
