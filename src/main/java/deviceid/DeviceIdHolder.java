/*
 * State for a device-ID service binding: DeviceIdConnection fills deviceIdService and runs
 * callback.onDone once the binding connects.
 */
package deviceid;

import android.content.Context;

import deviceservice.IDeviceIdService;

public final class DeviceIdHolder {
    public Context context = null;

    public DeviceIdConnection connection;

    public Callback callback = null;

    public IDeviceIdService deviceIdService;

    public interface Callback<T extends Object> {
        void onDone();
    }
}
