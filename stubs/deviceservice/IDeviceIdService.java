// Stand-in for the binder interface of the "com.zui.deviceidservice" device-id service (part of the
// OAID SDK, which no registry here serves): the descriptor and the client proxy that deviceid/ binds.
package deviceservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

    String getOAID() throws RemoteException;

    abstract class Stub {
        /** Client side of the remote service. */
        public static final class Proxy implements IDeviceIdService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Transaction 1 of the service: the OAID string. */
            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
