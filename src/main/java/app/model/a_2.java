package app.model;

/**
 * Fixes the entry type of b_2 and d_2 to z0.c_2.
 */
public interface a_2 extends b_2<z0.c_2> {
    float C();

    boolean H();

    String[] K();

    int c();

    int o();

    int q();

    int y();
}
