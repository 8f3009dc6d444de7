// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names).
package com.github.mikephil.charting.exception;

public class DrawingDataSetNotCreatedException extends RuntimeException {

    public DrawingDataSetNotCreatedException() {
        super("Have to create a new drawing set first. Call ChartData's addDataSet(...) method");
    }
}
