/*
 * Holds a titled score grid in which each entry of table is one column's list of float scores,
 * looked up by column name. It also keeps row ids, row names, a notes map and a totals list.
 */
package app.vendor;

import java.util.List;
import java.util.Map;

/**
 * A table of scores with named columns and rows and optional totals.
 */
public class ScoreTable {
    private final List<String> columnNames, rowNames, rowIds;
    private final Map<String, List<String>> notes;
    private final List<List<Float>> table;
    private final List<Float> totals;
    private final String title;

    /**
     * All lists are kept as given, not copied.
     */
    public ScoreTable(List<String> rowIds, List<String> columnNames, List<List<Float>> table,
                      List<String> rowNames, String title,
                      Map<String, List<String>> notes, List<Float> totals) {
        this.columnNames = columnNames;
        this.table = table;
        this.rowNames = rowNames;
        this.rowIds = rowIds;
        this.title = title;
        this.notes = notes;
        this.totals = totals;
    }

    public boolean hasTotals() {
        // totals must not be null, and an empty list means the table has no totals.
        return totals.size() > 0;
    }

    public List<Float> getGridFor(String columnName) {
        // The name's position in columnNames picks the list in table, so the two lists must share
        // one order. An unknown name gives index -1, and get then throws.
        return table.get(columnNames.indexOf(columnName));
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public List<Float> getTotals() {
        return totals;
    }

    public List<String> getRowIds() {
        return rowIds;
    }
}
