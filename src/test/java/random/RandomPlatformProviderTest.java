/*
 * Checks that, with the reported SDK level at 35, PlatformRandomProvider hands out Kotlin's
 * thread-local random. Fifty draws confirm nextInt stays in the half-open range from 10 to 20.
 */
package random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomPlatformProviderTest {

    @Test
    public void sdk24AndUpGetsTheThreadLocalRandom() {
        // The provider's type choice depends on this static level, so the test first pins the
        // value it expects.
        assertEquals(Integer.valueOf(35), PlatformRandomProvider.SdkVersion.sdkInt);
        Random random = new PlatformRandomProvider().defaultPlatformRandom();
        assertTrue(random instanceof PlatformThreadLocalRandom);
        for (int i = 0; i < 50; i++) {
            int n = random.nextInt(10, 20);
            assertTrue(n >= 10 && n < 20);
        }
    }
}
