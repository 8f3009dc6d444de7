/*
 * Fills a chart marker for the highlighted x of a CombinedChart: the vendor name and optional
 * image from ReviewData, then one row per value of each bar data set, then one row for the line
 * data. Each row is inflated with a color dot, a formatted label and a value whose format follows
 * the chart id and the left axis formatter. Placement comes from the anchor view's size, not the
 * touched point.
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.vendor.ReviewData;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.charts.CombinedChart;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.formatter.PercentFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

import org.ralleria.android.avc_news.R;

@SuppressLint("ViewConstructor")
public class ChartMarkerView extends MarkerView {
  private final CombinedChart chart;
  private final View anchorView;
  private final LinearLayout entryContainer;
  private final ReviewData dataSource;

  public ChartMarkerView(Context context, View anchorView, CombinedChart chart, ReviewData dataSource) {
    super(context, R.layout.chart_marker_view);
    this.anchorView = anchorView;
    this.entryContainer = findViewById(R.id.entry_data);
    this.chart = chart;
    this.dataSource = dataSource;
  }

  /**
   * For a value of 12.7 this shows 12 on chart6 or chart7, and 12.7 elsewhere, or 12.7% when the
   * left axis uses PercentFormatter.
   */
  private View buildEntryView(@ColorInt int color, String label, float value) {
    String chartId = dataSource.getMeta().getChartId();
    View entry;

    if (chartId.equalsIgnoreCase("chart6") || chartId.equalsIgnoreCase("chart7")) {
      // these charts show whole numbers
      entry = createEntryLayout(color, label, (int) value);
    } else {
      entry = createValueEntry(color, label, value);
      if (chart.getAxisLeft().getValueFormatter() instanceof PercentFormatter) {
        // the left axis shows percentages
        TextView textView = entry.findViewById(R.id.entry_data_value);
        textView.append("%");
      }
    }

    return entry;
  }

  /**
   * Reuses the plain row, then replaces its int text with the full float, so 3.5 shows as 3.5
   * rather than 3.
   */
  private View createValueEntry(@ColorInt int color, String label, float value) {
    View entry = createEntryLayout(color, label, (int) value);
    TextView textView = entry.findViewById(R.id.entry_data_value);

    textView.setText(String.valueOf(value));

    return entry;
  }

  /**
   * The label string resource is a format pattern that receives the label.
   */
  private View createEntryLayout(@ColorInt int color, String label, int value) {
    View entry = LayoutInflater.from(getContext()).inflate(R.layout.chart_marker_view_entry, null);
    // set color dot
    entry.findViewById(R.id.entry_data_icon).setBackgroundColor(color);
    // set label
    TextView labelView = entry.findViewById(R.id.entry_data_label);
    labelView.setText(String.format((getContext().getString(R.string.label)), label));
    // set data value
    TextView valueView = entry.findViewById(R.id.entry_data_value);
    valueView.setText(String.valueOf(value));

    return entry;
  }

  @Override
  public void refreshContent(Entry chartEntry, Highlight highlight) {
    // clear existing data entries
    entryContainer.removeAllViews();

    // set the vendor name
    String vendorName = dataSource.getScores().getRowIds().get((int) chartEntry.getX());
    TextView vendorNameView = findViewById(R.id.entry_vendor);
    vendorNameView.setText(vendorName);

    // set the vendor image
    Bitmap image = dataSource.findImage(vendorName);
    if (image != null) {
      ImageView imageView = findViewById(R.id.entry_image);
      imageView.setImageBitmap(scaleBitmap(image));
    }

    // show data entries
    for (IBarLineScatterCandleBubbleDataSet dataSet : chart.getData().getDataSets()) {
      // Only bar data sets produce rows.
      if (!(dataSet instanceof IBarDataSet)) continue;
      IBarDataSet barDataSet = (IBarDataSet) dataSet;
      float[] values = barDataSet.getEntryForXValue(chartEntry.getX(), Float.NaN).getYVals();
      String[] labels = values.length > 1
        ? barDataSet.getStackLabels() : new String[]{barDataSet.getLabel()};

      List<Integer> colors = barDataSet.getColors();

      // Colors and labels are indexed in step with the values, so each needs at least as many
      // entries as there are values.
      for (int i = 0; i < values.length; i++) {
        entryContainer.addView(buildEntryView(colors.get(i), labels[i], values[i]));
      }
    }

    // add the entry of the line data last
    LineData lineData = chart.getLineData();
    if (lineData != null) {
      // The line row takes the first color and first data set label and shows the y at the
      // highlight truncated to an int.
      Entry entry = lineData.getEntryForHighlight(highlight);
      @ColorInt int color = lineData.getColors()[0];
      String label = lineData.getDataSetLabels()[0];
      entryContainer.addView(createEntryLayout(color, label, (int) entry.getY()));
    }

    // The base MarkerView measures and lays out the marker, so this runs after the rows are added.
    super.refreshContent(chartEntry, highlight);
  }

  /**
   * With a 900x600 anchor, a 300x200 marker and point (100, 50), the offset is (450 - 100 - 150,
   * 200 - 50 - 100) = (200, 50), so the marker's top left lands at (300, 100) and its center at
   * (450, 200).
   */
  @Override
  public MPPointF getOffsetForDrawingAtPoint(float x, float y) {
    // centers the marker horizontally in the anchor view and places it a third of the way down
    return new MPPointF(anchorView.getWidth() / 2f - x - getWidth() / 2f,
      anchorView.getHeight() / 3f - y - getHeight() / 2f);
  }

  /**
   * Scales to a fixed 250 pixel width keeping the aspect ratio: a 500x300 bitmap has scale 0.5 and
   * becomes 250x150, drawn with filtering.
   */
  public Bitmap scaleBitmap(Bitmap bitmap) {
    float newWidth = 250F;
    float scaleWidth = (newWidth / bitmap.getWidth());
    float newHeight = scaleWidth * bitmap.getHeight();
    Bitmap scaledBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(scaledBitmap);
    Matrix scaler = new Matrix();

    scaler.setScale(newWidth / bitmap.getWidth(), newHeight / bitmap.getHeight(), 0, 0);
    canvas.setMatrix(scaler);
    canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

    return scaledBitmap;
  }
}
