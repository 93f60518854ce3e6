/*
 * Reads four theme and display values once, when the object is built: whether the elevation
 * overlay is on, the overlay color, the surface color and the screen density. It uses them to tint
 * backgrounds in the surface color with an overlay that grows more opaque as elevation rises.
 * compositeOverlay is the only public entry point and decides whether to tint at all. layer does
 * the blending and keeps the caller's original alpha. calculateOverlayAlphaFraction turns a pixel
 * elevation into a blend fraction between 0 and 1.
 */
package cc.evderen.downloader;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

import cc.evderen.cinemana.R;

public class ElevationOverlayProvider {

    /**
     * Together with FORMULA_OFFSET this gives the overlay alpha in percent as 4.5 times ln(1 +
     * elevation in dp), plus 2.
     */
    private static final float FORMULA_MULTIPLIER = 4.5f;
    private static final float FORMULA_OFFSET = 2f;
    public final boolean isOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        // When the theme does not define an attribute, the given defaults apply: false for the
        // flag and 0 for the colors.
        this.isOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // The density turns pixel elevations into dp in calculateOverlayAlphaFraction.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Layers the overlay color onto a background whose opaque form is the surface color; the
     * overlay grows stronger with the elevation.
     *
     * @param elevation in pixels
     * @return the overlay composited color, or the background color if it is not the surface color
     * or the overlay is disabled
     */
    public int compositeOverlay(int backgroundColor, float elevation) {
        // Forcing the background to full alpha before comparing lets a translucent version of the
        // surface color still match.
        if (isOverlayEnabled && (ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor)) {
            return layer(backgroundColor, elevation);
        }
        return backgroundColor;
    }

    private int layer(int backgroundColor, float elevation) {
        float elevationOverlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        int colorWithOverlay =
                MaterialColors.layer(
                        ColorUtils.setAlphaComponent(backgroundColor, 255),
                        overlayColor,
                        elevationOverlayAlphaFraction);
        // The blend was done on an opaque copy, so the background's own alpha is put back to keep
        // a translucent surface translucent.
        int alphaAdjustedColor = ColorUtils.setAlphaComponent(colorWithOverlay, backgroundAlpha);
        return alphaAdjustedColor;
    }

    private float calculateOverlayAlphaFraction(float elevation) {
        // A zero or negative elevation gives no overlay, and the density check keeps the division
        // below from running with a zero or negative density.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        // For example, an elevation of 8 px at density 2 is 4 dp; ln(5) is about 1.609, times 4.5
        // is about 7.24, plus 2 is 9.24, and divided by 100 that gives a fraction of about 0.092.
        // The result is capped at 1.
        return Math.min(
                ((float) Math.log1p(elevation / displayDensity) * FORMULA_MULTIPLIER + FORMULA_OFFSET)
                        / 100,
                1.0f);
    }

}
