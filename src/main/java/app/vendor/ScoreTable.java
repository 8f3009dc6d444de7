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
     * The rows argument becomes rowIds and header becomes title. All lists are kept as given, not
     * copied.
     */
    public ScoreTable(List<String> rows, List<String> cols, List<List<Float>> grid,
                      List<String> rowNames, String header,
                      Map<String, List<String>> notes, List<Float> totals) {
        this.columnNames = cols;
        this.table = grid;
        this.rowNames = rowNames;
        this.rowIds = rows;
        this.title = header;
        this.notes = notes;
        this.totals = totals;
    }

    public boolean hasTotals() {
        // Totals must be non-null; an empty list means there are no totals.
        return totals.size() > 0;
    }

    /**
     * The grid is indexed by the id's position in columnNames. An unknown id gives -1, and get
     * then throws.
     */
    public List<Float> getGridFor(String distroId) {
        return table.get(columnNames.indexOf(distroId));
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
