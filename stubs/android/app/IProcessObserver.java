// Stand-in for the device framework: the process observer AIDL of the activity manager.
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IProcessObserver extends IInterface {
    void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities)
            throws RemoteException;

    void onForegroundServicesChanged(int pid, int uid, int serviceTypes) throws RemoteException;

    void onProcessDied(int pid, int uid) throws RemoteException;

    abstract class Stub extends Binder implements IProcessObserver {
        public static IProcessObserver asInterface(IBinder b) {
            // A plain cast throws ClassCastException for a non-local binder, where the platform
            // wraps it in a proxy.
            return (IProcessObserver) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
