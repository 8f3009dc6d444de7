// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): the popup shown
// for a highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /**
     * Offset from the highlighted point (pixels) to the marker's top left corner.
     */
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /**
     * Called with the highlighted entry before the marker is drawn.
     */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
