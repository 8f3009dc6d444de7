/*
 * Holds one style resource id, assigned once in a static initializer.
 */
package app.res;

public final class ThemeStyles {
  public static final int themeStyle;

  static {
    themeStyle = 0x7f15043a;
  }
}
