/*
 * Bridges an Android service binding to a DeviceIdHolder. On connect it turns the binder into an
 * IDeviceIdService, stores it in the holder and runs the holder's callback. On disconnect it
 * clears the stored service. The holder's fields are the only state it shares.
 */
package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import deviceservice.IDeviceIdService;

public final class DeviceIdConnection implements ServiceConnection {

    public final DeviceIdHolder owner;

    public DeviceIdConnection(final DeviceIdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onServiceConnected(
            final ComponentName name,
            final IBinder service) {
        IDeviceIdService deviceIdService;
        // A null binder still runs the callback, with the holder's service set to null, so the
        // callback must check it.
        if (service == null) {
            deviceIdService = null;
        } else {
            // Use the local implementation when available, otherwise talk to the remote service through a proxy.
            IInterface localInterface = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            deviceIdService = localInterface instanceof IDeviceIdService
                    ? (IDeviceIdService) localInterface
                    : new IDeviceIdService.Stub.Proxy(service);
        }
        // The service is stored before the callback runs, so onDone can already use it.
        owner.deviceIdService = deviceIdService;
        if (null != owner.callback) {
            owner.callback.onDone();
        }
    }

    @Override
    public final void onServiceDisconnected(
            final ComponentName name) {
        // Clears the service without calling the callback.
        owner.deviceIdService = null;
    }
}
