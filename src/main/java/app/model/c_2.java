package app.model;

import z0.m_2;

/**
 * Fixes the entry type to m_2 itself, through g_2.
 */
public interface c_2 extends g_2<m_2> {
    int M();

    int k0();
}
