// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): turns chart values
// into label texts.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
