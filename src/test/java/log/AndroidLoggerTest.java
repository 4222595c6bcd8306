/*
 * Checks that a warning logged through AndroidLogger appears under the fixed tag isoparser, as the
 * logger's name and the message joined by a colon.
 */
package log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLoggerTest {

    @Test
    public void logsUnderTheIsoparserTagWithTheName() {
        new AndroidLogger("Box").logWarn("bad size");
        boolean found = false;
        // Robolectric's ShadowLog records the log calls, and the test scans them for that text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("isoparser")) {
            found |= item.msg.equals("Box:bad size");
        }
        assertTrue(found);
    }
}
