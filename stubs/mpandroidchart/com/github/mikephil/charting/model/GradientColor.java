// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): bare type, named
// only by app.model's data-set interfaces.
package com.github.mikephil.charting.model;

public class GradientColor {
}
