// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a vertical axis on
// the left or right side.
package com.github.mikephil.charting.components;

/**
 * Takes AxisBase's plain range, without the 10 percent spare space MPAndroidChart's YAxis adds
 * above and below.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
