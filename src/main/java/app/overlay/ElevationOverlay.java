package app.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * ElevationOverlay
 *
 * Utility class for applying color overlays to surface colors depending on elevation.
 */
public class ElevationOverlay {

    private final boolean enabled;
    private final float density;

    /**
     * Color blended into the supplied color by the overlay fraction
     */
    private final int baseColor;

    /**
     * Color composited on top when an overlay is applied
     */
    private final int tintColor;

    /**
     * Background surface color to determine if overlaying is required
     */
    private final int surfaceColor;

    private static final float OVERLAY_ALPHA_FRACTION = 0.02f;
    /**
     * 255 × 0.02 = 5.1, which rounds to 5, so the tint is composited at an alpha of about 2%.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(255 * OVERLAY_ALPHA_FRACTION);

    /**
     * Unset theme attributes fall back to disabled and transparent colours, so the overlay then
     * changes nothing.
     */
    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    /**
     * Creates ElevationOverlay
     * @param enabled Whether overlaying colors is enabled at all
     * @param baseColor base color blended into the supplied color
     * @param tintColor tint color composited on top
     * @param surfaceColor surface color that is associated with base color
     * @param density current screen density (usually context.getResources().getDisplayMetrics().density)
     */
    public ElevationOverlay(boolean enabled, int baseColor, int tintColor, int surfaceColor, float density) {
        this.enabled = enabled;
        this.baseColor = baseColor;
        this.tintColor = tintColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    /**
     * Returns true if supplied color is exactly the same as configured surface color
     * @param color Color to check
     * @return Whether supplied color is surface color
     */
    private boolean isSurfaceColor(int color) {
        // Alpha is ignored in the supplied colour, but surfaceColor is compared as given, so only
        // an opaque surfaceColor can ever match.
        return ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
    }

    /**
     * Calculates overlay alpha value for supplied elevation value
     * @param elevation Supplied elevation value (in pixels)
     * @return Overlay fraction between 0 and 1
     */
    public float calculateOverlayFraction(float elevation) {
        // A non-positive density or elevation gives no overlay, and this also keeps the division
        // below away from zero.
        if (density <= 0 || elevation <= 0) return 0;

        float elevationDp = elevation / density;
        // For example, 8 dp gives 4.5 × ln(9) + 2 ≈ 11.9, which returns a fraction of about 0.119;
        // the result is capped at 1.
        float alphaValue = (4.5f * (float)Math.log1p(elevationDp)) + 2f;

        return Math.min(alphaValue / 100, 1);
    }

    /**
     * Applies overlay for supplied color and elevation value
     * @param color Color to overlay
     * @param elevation Elevation value
     * @return Overlaid color
     */
    public int applyElevation(int color, float elevation) {
        float fraction = calculateOverlayFraction(elevation);
        // The alpha is saved because blending works on the opaque colour, and it is put back at
        // the end.
        int alpha = Color.alpha(color);
        color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 0xFF), baseColor, fraction);

        // The tint is only added when elevation gives a non-zero fraction and the tint is not
        // exactly Color.TRANSPARENT.
        if (fraction > 0 && tintColor != Color.TRANSPARENT) {
            color = MaterialColors.layer(color, ColorUtils.setAlphaComponent(tintColor, OVERLAY_ALPHA));
        }

        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Applies elevation to supplied color if overlaying is enabled
     * @param color Color to overlay
     * @param elevation Elevation value in pixels
     * @return Overlaid color
     */
    public int applyElevationIfEnabled(int color, float elevation) {
        // Colours that differ from the surface colour in RGB are returned unchanged.
        if (enabled && isSurfaceColor(color))
            color = applyElevation(color, elevation);

        return color;
    }

    /**
     * @return Overlaying enabled status
     */
    public boolean isEnabled() {
        return enabled;
    }
}
