package app.model;

import com.github.mikephil.charting.data.PieEntry;

/**
 * Fixes d_2's entry type to PieEntry.
 */
public interface h_2 extends d_2<PieEntry> {}
