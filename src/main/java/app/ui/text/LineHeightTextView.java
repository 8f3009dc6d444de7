package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import ui.resources.ResourceUtils;

/**
 * A TextView that enables line height to be set in its default style.
 * The height can be set using either its theme style or application theme.
 */
public class LineHeightTextView extends AppCompatTextView{

    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The platform textViewStyle is the default style attribute, so a line height set in the
        // theme's TextView style is picked up.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // initLineHeight reads getContext(), so it sees the context passed to super here rather
        // than the raw constructor argument.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        initLineHeight(attrs, defStyleAttr, 0);
    }

    @Override
    public void setTextAppearance(Context context, int resourceId) {
        super.setTextAppearance(context, resourceId);

        // This runs after super, so the style's line height is applied on top of whatever the text
        // appearance set.
        if (isLineHeightEnabled(context)) {
            applyLineHeightAttr(context.getTheme(), resourceId);
        }
    }

    private static boolean isLineHeightEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private void initLineHeight(AttributeSet attrs,
        int defStyleAttr, int resId) {
        Context context = getContext();

        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();

            // A line height given directly in XML or the default style wins; the referenced style
            // is consulted only when none is found.
            if (!hasLineHeightAttribute(context, theme, attrs, defStyleAttr, resId)) {
                // The line height value does not exist as an attribute in the XML definition.
                int style = resolveLineHeightStyle(theme, attrs, defStyleAttr, resId);
                // -1 is the default passed to getResourceId, meaning no style reference was found.
                if (style != -1) {
                    applyLineHeightAttr(theme, style);
                }
            }
        }
    }

    /**
     * Check if the line height value exist as an attribute in the XML definition.
     */
    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme,
        AttributeSet attrs, int defStyleAttr, int styleRes) {
        TypedArray ta = theme.obtainStyledAttributes(attrs,
                R.styleable.MaterialTextView, defStyleAttr, styleRes);

        int lineHeight = readFirstAttribute(context, ta,
                R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        ta.recycle();

        // If a dimension value is found, line height exists as an attribute.
        return lineHeight != -1;
    }

    /**
     * Resolves the resource Id for the line height attribute.
     */
    private static int resolveLineHeightStyle(Resources.Theme theme, AttributeSet attrs,
        int defStyleAttr, int styleRes) {
        TypedArray ta = theme.obtainStyledAttributes(attrs,
                R.styleable.MaterialTextView, defStyleAttr, styleRes);

        int resId = ta.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        ta.recycle();
        return resId;
    }

    /**
     * Sets line height if the line height value is found.
     */
    private void applyLineHeightAttr(Resources.Theme theme, int styleId) {
        TypedArray ta = theme.obtainStyledAttributes(styleId,
                R.styleable.MaterialTextAppearance);

        int lineHeight = readFirstAttribute(getContext(), ta,
                R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        ta.recycle();

        // A negative value means neither attribute held a dimension; 0 is still applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    /**
     * Helper method that reads the first dimension attribute from a list of attributes.
     * @param context context used to access resources
     * @param attrs styled attributes
     * @param primary primary attribute to check
     * @param fallback fallback attribute to check
     * @return the first dimension attribute found before all attributes have been checked,
     * or -1 if no dimension attribute was found
     */
    private static int readFirstAttribute(Context context, TypedArray attrs,
        int primary, int fallback) {
        int value = -1;
        int[] attrList = {primary, fallback};

        // The loop stops at the first non-negative value, so primary wins over fallback and a 0
        // counts as found.
        for (int i = 0; i < attrList.length && value < 0; i++) {
            value = ResourceUtils.loadDimensionPixelSize(context, attrs, attrList[i], -1);
        }
        return value;
    }
}
