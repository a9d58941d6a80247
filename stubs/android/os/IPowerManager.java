// Stand-in for the device framework: the power service AIDL.
package android.os;

public interface IPowerManager extends IInterface {
    void setQuickDim(int timeout) throws RemoteException;

    void setQuickOff(float time) throws RemoteException;

    int setWirelessPowerShare(boolean powerShare) throws RemoteException;

    int getWirelessPowerShareState() throws RemoteException;

    int getLastWirelessPowerShareUnavailReason() throws RemoteException;

    void addWirelessPowerShareCallback(IWirelessPowerShareCallback callback) throws RemoteException;

    void removeWirelessPowerShareCallback(IWirelessPowerShareCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPowerManager {
        /**
         * Casts directly, unlike generated AIDL code, which wraps a remote binder in a proxy.
         */
        public static IPowerManager asInterface(IBinder b) {
            return (IPowerManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
