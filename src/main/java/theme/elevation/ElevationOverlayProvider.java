package theme.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.dralarix.zhihai.chaoji.R;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Provides elevation overlays for surfaces based on the theme's overlay attributes.
 */
public final class ElevationOverlayProvider {

  /**
   * The fixed opacity level for the accent color retrieved from
   * R.attr.elevationOverlayAccentColor.
   */
  public static final int ACCENT_ALPHA = Math.round(0.02f * 255);

  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int overlayAccentColor;
  public final int surfaceColor;
  public final float displayDensity;

  /**
   * All theme values are read once here; later calls use these snapshots, so a theme change needs
   * a new provider.
   */
  public ElevationOverlayProvider(Context context) {
    TypedValue enabledValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // Overlays are on only for a boolean attribute that is true; a missing attribute or any other
    // type leaves them off.
    boolean enabled =
        enabledValue != null
            && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN
            && enabledValue.data != 0;
    int color = MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
    int accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
    int surface = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
    float density = context.getResources().getDisplayMetrics().density;
    this.overlayEnabled = enabled;
    this.overlayColor = color;
    this.overlayAccentColor = accentColor;
    this.surfaceColor = surface;
    this.displayDensity = density;
  }

  /**
   * Returns a surface color for the given {@code elevation} by applying an overlay on top of the
   * {@code colorSurface}.
   *
   * <p>The overlay is only applied when {@code elevationOverlayEnabled} is set and {@code
   * colorSurface}, ignoring its alpha, equals the theme's {@code colorSurface}; otherwise the
   * original {@code colorSurface} is returned. The alpha of {@code colorSurface} is kept.
   *
   * @param elevation The elevation value of the surface.
   * @return The {@code colorSurface} with an overlay based on the {@code elevation}.
   */
  public final int compositeOverlayIfNeeded(int colorSurface, float elevation) {
    // The caller's alpha is ignored for matching, so a translucent variant of the theme surface
    // still gets the overlay.
    if (overlayEnabled && ColorUtils.setAlphaComponent(colorSurface, 255) == surfaceColor) {
      float elevationOverlayOpacity;
      // Zero or negative density or elevation gives no overlay, which also avoids dividing by zero
      // density.
      if (displayDensity <= 0 || elevation <= 0) {
        elevationOverlayOpacity = 0;
      } else {
        float dp = elevation / displayDensity;
        // Example: elevation 8 at density 2 gives dp 4, log1p(4) ≈ 1.609, so (4.5 × 1.609 + 2) /
        // 100 ≈ 0.092.
        float opacityFraction = ((4.5f * (float) Math.log1p(dp)) + 2f) / 100f;
        elevationOverlayOpacity = Math.min(opacityFraction, 1f);
      }

      // Captured before the alpha is forced to 255 so it can be restored at the end.
      int colorSurfaceAlpha = Color.alpha(colorSurface);
      // If there is a custom color surface alpha value set, we want to preserve that transparency
      // value but apply the calculated opacity to the surface color first, so we force
      // colorSurfaceAlpha to 255 (opaque).
      int colorSurfaceOpaque = ColorUtils.setAlphaComponent(colorSurface, 255);
      // The combined elevation overlay is the colorSurfaceOpaque color blended with the
      // overlayColor at the calculated opacity.
      int opaqueCompositeOverlay =
          MaterialColors.layer(colorSurfaceOpaque, overlayColor, elevationOverlayOpacity);

      // The accent layer is added only when some overlay applies and an accent color is actually
      // set.
      if (elevationOverlayOpacity > 0 && overlayAccentColor != Color.TRANSPARENT) {
        // Use the accent color for the overlay at a fixed opacity.
        int overlayAccentColor = ColorUtils.setAlphaComponent(this.overlayAccentColor, ACCENT_ALPHA);
        opaqueCompositeOverlay =
            ColorUtils.compositeColors(overlayAccentColor, opaqueCompositeOverlay);
      }

      // Apply the custom alpha on top of our opaque calculation.
      colorSurface = ColorUtils.setAlphaComponent(opaqueCompositeOverlay, colorSurfaceAlpha);
    }
    return colorSurface;
  }
}
