/*
 * Static helpers that read colors, drawables, dimensions and text appearances from attribute
 * arrays, plus two font scale checks. The color and drawable loaders prefer AppCompatResources on
 * the referenced resource id and fall back to the array's own value. The caller owns and recycles
 * any array passed in. Only the arrays these methods obtain themselves are recycled here.
 */
package ui.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearance;

public class ResourceUtils {

  /**
   * Tries AppCompatResources on the resource id first, falling back to the array's color if the attribute is
   * absent, the id is 0 or that call returns null.
   */
  public static ColorStateList loadColorStateList(Context context, TypedArray attrs, int id) {
    if (attrs.hasValue(id)) {
      final int value = attrs.getResourceId(id, 0);
      if (value != 0) {
        final ColorStateList cl = AppCompatResources.getColorStateList(context, value);
        if (cl != null) {
          return cl;
        }
      }
    }
    return attrs.getColorStateList(id);
  }

  /**
   * Same steps as loadColorStateList, for a TintTypedArray.
   */
  public static ColorStateList loadColorStateListCompat(Context context, TintTypedArray attrs, int id) {
    if (attrs.hasValue(id)) {
      final int value = attrs.getResourceId(id, 0);
      if (value != 0) {
        final ColorStateList cl = AppCompatResources.getColorStateList(context, value);
        if (cl != null) {
          return cl;
        }
      }
    }
    return attrs.getColorStateList(id);
  }

  private static int complexUnit(TypedValue value) {
    return value.getComplexUnit();
  }

  /**
   * A value that is a reference to a theme attribute is resolved through the context's theme. Any
   * other value is read from attrs directly. Without either, defaultValue comes back unchanged.
   */
  public static int loadDimensionPixelSize(Context context, TypedArray attrs, int id, int defaultValue) {
    final TypedValue value = new TypedValue();
    if (attrs.getValue(id, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
      // For TYPE_ATTRIBUTE, value.data holds the id of the referenced attribute, which is looked
      // up in a one-entry array.
      TypedArray required = context.getTheme().obtainStyledAttributes(new int[] {value.data});
      defaultValue = required.getDimensionPixelSize(0, defaultValue);
      required.recycle();
    } else {
      defaultValue = attrs.getDimensionPixelSize(id, defaultValue);
    }
    return defaultValue;
  }

  public static Drawable loadDrawable(Context context, TypedArray attrs, int id) {
    if (attrs.hasValue(id)) {
      final int res = attrs.getResourceId(id,0);
      if (res != 0) {
        final Drawable drawable = AppCompatResources.getDrawable(context, res);
        if (drawable != null) {
          return drawable;
        }
      }
    }
    return attrs.getDrawable(id);
  }

  /**
   * Returns the index itself, not the value stored there. For example, def comes back when index
   * is absent.
   */
  static int selectIfHasValue(TypedArray arr, int index, int def) {
    return arr.hasValue(index) ? index : def;
  }

  /**
   * Returns null when the attribute is missing or its resource id is 0, so callers must handle
   * null.
   */
  public static TextAppearance loadTextAppearance(Context context, TypedArray arr, int index) {
    if (arr.hasValue(index)) {
      final int value = arr.getResourceId(index, 0);
      if (value != 0) {
        return new TextAppearance(context, value);
      }
    }
    return null;
  }

  public static int getThemeDimensionPixelSize(Context context, int id, int defaultValue) {
    // An id of 0 means no style to read, so the default is returned without touching resources.
    if (id == 0) {
      return defaultValue;
    }
    TypedArray array = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
    TypedValue value = new TypedValue();
    boolean available = array.getValue(R.styleable.TextAppearance_android_textSize, value);
    // Always recycle after use.
    array.recycle();

    if (!available) {
      return defaultValue;
    }

    // For example, 14sp at density 2.0 gives round(14 * 2.0) = 28 px, even when fontScale is 1.5.
    if (complexUnit(value) == TypedValue.COMPLEX_UNIT_SP) {
      // SP values are converted with the plain density, so the font scale is ignored.
      return Math.round(
          TypedValue.complexToFloat(value.data) *
              context.getResources().getDisplayMetrics().density);
    } else {
      // Other units are converted by the display metrics.
      return TypedValue.complexToDimensionPixelSize(
          value.data, context.getResources().getDisplayMetrics());
    }
  }
  /**
   * Inclusive threshold. A fontScale of 2.0 counts as both large and largest.
   */
  public static boolean isFontScaleLarge(Context context) {
    return context.getResources().getConfiguration().fontScale >= 1.3f;
  }
  public static boolean isFontScaleLargest(Context context) {
    return context.getResources().getConfiguration().fontScale >= 2.0f;
  }
}
