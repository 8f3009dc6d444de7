package app.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Fixes the entry type to Entry itself, through g_2.
 */
public interface c_2 extends g_2<Entry> {
    int M();

    int k0();
}
