// Stand-in for the device framework: the fingerprint service AIDL, its under-display sensor (FOD) calls.
package android.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface IFingerprintService extends IInterface {
    void registerAcquireCallback(IRemoteCallback callback) throws RemoteException;

    void unregisterAcquireCallback(IRemoteCallback callback) throws RemoteException;

    void registerFodIndicatorVisibleCallback(IRemoteCallback callback) throws RemoteException;

    void unregisterFodIndicatorVisibleCallback(IRemoteCallback callback) throws RemoteException;

    void registerFodStartStateCallback(IRemoteCallback callback) throws RemoteException;

    void unregisterFodStartStateCallback(IRemoteCallback callback) throws RemoteException;

    boolean showFodIndicator(boolean show, String opPackageName) throws RemoteException;

    boolean showGlobalFodIndicator(boolean show, String opPackageName) throws RemoteException;

    boolean isFodIndicatorShown(String opPackageName) throws RemoteException;

    boolean touchFodMandatory(boolean requireTouch, String opPackageName) throws RemoteException;

    boolean touchFodMandatoryV2(MotionEvent event, String opPackageName) throws RemoteException;

    boolean notifyFodOnTap(int tapType, boolean value, int x, int y, String opPackageName)
            throws RemoteException;

    boolean isFodStart() throws RemoteException;

    void notifyMotBiometricFingerprint(int action, String opPackageName) throws RemoteException;

    abstract class Stub extends Binder implements IFingerprintService {
        public static IFingerprintService asInterface(IBinder b) {
            // Casts the binder itself, so only a local object that implements this interface
            // passes; generated AIDL code wraps any other binder in a proxy instead.
            return (IFingerprintService) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
