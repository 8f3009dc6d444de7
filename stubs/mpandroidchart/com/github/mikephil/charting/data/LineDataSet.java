// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a line with a
// circle on each entry.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private final List<Integer> circleColors = new ArrayList<>();
    private int circleHoleColor = Color.WHITE;
    private int fillColor = Color.rgb(140, 234, 255);
    /**
     * Default 1 and kept as given; MPAndroidChart defaults to 2.5, clamps the width to 0 to 10 and
     * converts it from dp.
     */
    private float lineWidth = 1f;
    /**
     * Default 4 here; MPAndroidChart's circle radius defaults to 8 and is converted from dp.
     */
    private float circleRadius = 4f;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /**
     * Kept only: the plain chart draws no filled area.
     */
    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Kept only: the plain chart draws straight segments.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
