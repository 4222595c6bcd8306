/*
 * Checks that under a dark Material theme the elevation overlay is enabled. Compositing leaves the
 * surface colour unchanged at elevation 0 but changes it at elevation 24.
 */
package theme.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {

    @Test
    public void darkThemeSurfaceGetsLighterWithElevation() {
        // Theme_MaterialComponents is the dark base theme, which the test relies on to turn the
        // overlay on.
        ContextThemeWrapper dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(dark);
        assertTrue(provider.overlayEnabled);
        int surface = provider.surfaceColor;
        assertEquals(surface, provider.compositeOverlayIfNeeded(surface, 0f));
        assertNotEquals(surface, provider.compositeOverlayIfNeeded(surface, 24f));
    }
}
