/*
 * Checks that the connection puts a non-null service into the shared holder and runs the holder's
 * callback when the service connects, then clears the holder's service on disconnect.
 */
package deviceid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdConnectionTest {

    @Test
    public void connectingHandsTheServiceToTheHolderAndCallsBack() {
        DeviceIdHolder holder = new DeviceIdHolder();
        // A one-element array lets the lambda set a flag the test can read, because locals
        // captured by a lambda must be effectively final.
        boolean[] done = new boolean[1];
        holder.callback = () -> done[0] = true;
        DeviceIdConnection connection = new DeviceIdConnection(holder);

        connection.onServiceConnected(null, new Binder());
        assertNotNull(holder.deviceIdService);
        assertTrue(done[0]);

        connection.onServiceDisconnected(null);
        assertNull(holder.deviceIdService);
    }
}
