// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a plain bar and line
// chart view. Bars are drawn as stacked rects, lines as segments with circles, axes as text labels;
// a tap on a bar highlights it and shows the marker. No zoom or pan gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends View {

    public enum DrawOrder {
        BAR, LINE
    }

    private CombinedData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private IMarker marker;
    private Highlight highlight;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    /**
     * Extra offsets in dp: left, top, right, bottom.
     */
    private final float[] extraOffsets = new float[4];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CombinedData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public BarData getBarData() {
        return data == null ? null : data.getBarData();
    }

    public LineData getLineData() {
        return data == null ? null : data.getLineData();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Kept only: the plain chart does not zoom.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Kept only: the plain chart does not zoom.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * No animation here: the chart is drawn again at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /**
     * Highlights the highlight's entry and hands it to the marker; null, or a highlight without
     * an entry, removes the highlight.
     */
    public void highlightValue(Highlight h) {
        Entry entry = h == null || data == null ? null : data.getEntryForHighlight(h);
        highlight = entry == null ? null : h;
        if (highlight != null && marker != null) {
            marker.refreshContent(entry, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        // Every lift sets the highlight again, so tapping the highlighted bar keeps it
        // highlighted, unlike MPAndroidChart, where tapping the same value again clears it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(highlightAt(event.getX()));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The highlight of the bar under pixel px, or null if there is none.
     */
    private Highlight highlightAt(float px) {
        // Only bars can be hit, and only within half a bar width of their x value;
        // MPAndroidChart's combined highlighter also finds line entries and picks the nearest
        // value within a wide distance, so a tap between bars still selects one there.
        BarData barData = data.getBarData();
        if (barData == null) {
            return null;
        }
        prepare();
        float x = xAxis.getAxisMinimum() + (px - content.left) / content.width()
                * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            BarEntry e = set.getEntryForXValue(x, Float.NaN);
            if (set.isHighlightEnabled() && e != null && Math.abs(e.getX() - x) <= barData.getBarWidth() / 2f) {
                Highlight h = new Highlight(e.getX(), e.getY(), i);
                h.setDataIndex(data.getAllData().indexOf(barData));
                return h;
            }
        }
        return null;
    }

    /**
     * Sets the axis ranges from the data and the content area inside offsets and axis labels.
     */
    private void prepare() {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));

        float gap = 4 * density;
        float left = extraOffsets[0] * density;
        float top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density;
        float bottom = getHeight() - extraOffsets[3] * density;
        if (axisLeft.isEnabled() || axisRight.isEnabled()) {
            // Room for the half of the top and bottom labels that sticks out of the content.
            top += paint.getTextSize() / 2;
            bottom -= paint.getTextSize() / 2;
        }
        if (axisLeft.isEnabled()) {
            left += widestLabel(axisLeft) + gap;
        }
        if (axisRight.isEnabled()) {
            right -= widestLabel(axisRight) + gap;
        }
        if (xAxis.isEnabled()) {
            float labelSpace = (xAxis.getLabelRotationAngle() % 180 != 0 ? widestLabel(xAxis) : paint.getTextSize()) + gap;
            // Any position other than BOTTOM puts the labels above the content, so BOTH_SIDED and
            // the inside positions draw like TOP here, unlike MPAndroidChart, which draws those on
            // both sides or inside the content.
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= labelSpace;
            } else {
                top += labelSpace;
            }
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    /**
     * Label values from the axis minimum up to its maximum, spaced 1, 2 or 5 times a power of ten
     * so about labelCount of them fit (never closer than the granularity, when set).
     */
    private List<Float> labelValues(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        double raw = ((double) max - min) / axis.getLabelCount();
        List<Float> values = new ArrayList<>();
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return values;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        double step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step / 1000; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0;
        for (float v : labelValues(axis)) {
            widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest;
    }

    private float xToPixel(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float yToPixel(YAxis axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private YAxis axisFor(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // The legend is kept but never drawn and no value text is drawn on bars or points, unlike
        // MPAndroidChart, which draws both by default when enabled.
        prepare();
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, density);
        drawYAxis(canvas, axisRight, density);
        drawXAxis(canvas, density);

        int saved = canvas.save();
        canvas.clipRect(content);
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR) {
                drawBars(canvas);
            } else {
                drawLines(canvas, density);
            }
        }
        canvas.restoreToCount(saved);

        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 4 * density, getHeight() - 4 * density, paint);
        }

        if (highlight != null && marker != null) {
            Entry e = data.getEntryForHighlight(highlight);
            YAxis axis = axisFor(data.getAllData().get(highlight.getDataIndex())
                    .getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency());
            marker.draw(canvas, xToPixel(e.getX()), yToPixel(axis, e.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? content.left - 4 * density : content.right + 4 * density;
        for (float v : labelValues(axis)) {
            float y = yToPixel(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), textX, y + paint.getTextSize() / 3, paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left ? content.left : content.right, content.top, left ? content.left : content.right, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas, float density) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        float angle = xAxis.getLabelRotationAngle();
        for (float v : labelValues(xAxis)) {
            float x = xToPixel(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            String label = xAxis.getValueFormatter().getFormattedValue(v);
            if (angle % 180 == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, bottom ? lineY + 4 * density + paint.getTextSize() : lineY - 4 * density, paint);
            } else {
                // Turned labels run away from the axis line, centred on their value.
                float anchorY = bottom ? lineY + 4 * density : lineY - 4 * density;
                int saved = canvas.save();
                canvas.rotate(angle, x, anchorY);
                paint.setTextAlign(bottom == (angle % 360 > 180) ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label, x, anchorY + paint.getTextSize() / 3, paint);
                canvas.restoreToCount(saved);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);
    }

    private void drawBars(Canvas canvas) {
        BarData barData = data.getBarData();
        if (barData == null) {
            return;
        }
        float half = barData.getBarWidth() / 2f;
        for (IBarDataSet set : barData.getDataSets()) {
            YAxis axis = axisFor(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                // Positive values stack upward from zero, negative ones downward.
                float positive = 0f;
                float negative = 0f;
                float[] vals = e.getYVals();
                for (int k = 0; k < vals.length; k++) {
                    float from = vals[k] >= 0 ? positive : negative;
                    float to = from + vals[k];
                    if (vals[k] >= 0) {
                        positive = to;
                    } else {
                        negative = to;
                    }
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(left, yToPixel(axis, Math.max(from, to)), right, yToPixel(axis, Math.min(from, to)), paint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas, float density) {
        LineData lineData = data.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            YAxis axis = axisFor(set.getAxisDependency());
            Path path = new Path();
            // Points always join with straight segments and every entry gets a circle with a hole,
            // whatever the set's settings; MPAndroidChart follows the set's mode for cubic or
            // stepped lines and skips circles or holes a set turns off.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(xToPixel(e.getX()), yToPixel(axis, e.getY()));
                } else {
                    path.lineTo(xToPixel(e.getX()), yToPixel(axis, e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(axis, e.getY());
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density / 2f, paint);
            }
        }
        paint.setStrokeWidth(0);
    }
}
