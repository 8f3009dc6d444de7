// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): the chart legend
// (the plain chart draws none; only its switch is kept).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Bare type, named only by app.model's data-set interfaces.
     */
    public enum LegendForm {
    }
}
