// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a stacked bar; its
// y is the sum of the stack values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;
    private float positiveSum;
    private float negativeSum;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        // A null vals array throws in this stub; MPAndroidChart's BarEntry treats it as summing to
        // zero.
        this.yVals = vals;
        for (float v : vals) {
            if (v < 0) {
                negativeSum -= v;
            } else {
                positiveSum += v;
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }

    /**
     * Sum of the stack's values that are zero or more.
     */
    public float getPositiveSum() {
        return positiveSum;
    }

    /**
     * Sum of the stack's negative values, as a positive number.
     */
    public float getNegativeSum() {
        return negativeSum;
    }
}
