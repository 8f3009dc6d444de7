package app.model;

import z0.m_2;

/**
 * Keeps d_2's entry type parameter, bound by m_2, and adds N().
 */
public interface b_2<T extends m_2> extends d_2<T> {
    int N();
}
