package app.model;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Fixes the entry type of b_2 and d_2 to BarEntry.
 */
public interface a_2 extends b_2<BarEntry> {
    float C();

    boolean H();

    String[] K();

    int c();

    int o();

    int q();

    int y();
}
