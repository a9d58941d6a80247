// Stand-in for the device framework: the generic result callback AIDL.
package android.os;

public interface IRemoteCallback extends IInterface {
    void sendResult(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {
        public static IRemoteCallback asInterface(IBinder b) {
            // A plain cast; Android wraps remote binders in proxies.
            return (IRemoteCallback) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
