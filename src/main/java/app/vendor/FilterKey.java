/*
 * Holds a fixed-order array of selected filter options and acts as a value key, since equality and
 * hashing compare the options element by element. The constructor copies the array, so later
 * changes to the caller's array do not alter the key.
 */
package app.vendor;

import java.util.Arrays;

/**
 * This class represents the selected filters
 */
public class FilterKey {
    private final Option[] filters;

    public FilterKey(Option[] filters) {
        this.filters = Arrays.copyOf(filters, filters.length);
    }

    /**
     * Positions are fixed: 0 user type, 1 test, 2 year, 3 month, 4 sort. An array shorter than
     * five makes the higher getters throw.
     */
    public Option getMonth() {
        return filters[3];
    }

    public Option getSort() {
        return filters[4];
    }

    public Option getTest() {
        return filters[1];
    }

    public Option getUserType() {
        return filters[0];
    }

    public Option getYear() {
        return filters[2];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterKey filterKey = (FilterKey) o;
        return Arrays.equals(filters, filterKey.filters);
    }

    public int size() {
        return filters.length;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(filters);
    }

    @Override
    public String toString() {
        return "FilterKey{" + Arrays.toString(filters) + '}';
    }
}
