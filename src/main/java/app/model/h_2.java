package app.model;

import z0.r_2;

/**
 * Fixes d_2's entry type to z0.r_2.
 */
public interface h_2 extends d_2<r_2> {}
