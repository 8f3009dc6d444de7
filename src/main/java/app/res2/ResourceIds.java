package app.res2;

public final class ResourceIds {
  /**
   * Only valid while the generated resource table keeps this exact id.
   */
  public static final int stringResId = 2132017186;
}
