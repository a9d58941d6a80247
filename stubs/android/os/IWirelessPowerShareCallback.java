// Stand-in for the device framework: the wireless power share callback AIDL.
package android.os;

public interface IWirelessPowerShareCallback extends IInterface {
    void onStateChanged(int state) throws RemoteException;

    void onAvailabilityChanged(boolean avail) throws RemoteException;

    abstract class Stub extends Binder implements IWirelessPowerShareCallback {
        public static IWirelessPowerShareCallback asInterface(IBinder b) {
            // A plain cast; Android wraps remote binders in proxies.
            return (IWirelessPowerShareCallback) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
