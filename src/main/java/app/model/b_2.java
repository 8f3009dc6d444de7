package app.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps d_2's entry type parameter, bound by Entry, and adds N().
 */
public interface b_2<T extends Entry> extends d_2<T> {
    int N();
}
