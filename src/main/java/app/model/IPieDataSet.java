package app.model;

import com.github.mikephil.charting.data.PieEntry;

/**
 * Fixes IDataSet's entry type to PieEntry.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {}
