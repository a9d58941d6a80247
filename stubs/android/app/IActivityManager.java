// Stand-in for the device framework: the activity manager service AIDL, with the vendor members.
package android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IActivityManager extends IInterface {
    void registerProcessObserver(IProcessObserver observer) throws RemoteException;

    void unregisterProcessObserver(IProcessObserver observer) throws RemoteException;

    int startActivityFromRecents(int taskId, Bundle options) throws RemoteException;

    void resumeAppSwitches() throws RemoteException;

    boolean isForcedImmersiveFullScreen(int displayId, String packageName) throws RemoteException;

    void enableForcedImmersiveFullScreen(List<String> packages) throws RemoteException;

    void disableForcedImmersiveFullScreen(List<String> packages) throws RemoteException;

    List<String> getPackagesOfForceImmersiveFullScreen() throws RemoteException;

    List<String> getForceImmersiveFullScreenBlackList() throws RemoteException;

    List<String> getDesktopRestartModeByPackages(List<String> packages) throws RemoteException;

    void setDesktopRestartModeByPackages(List<String> packages, List<String> restartModes)
            throws RemoteException;

    /** A null list of packages observes every package. */
    void registerActivityObserver(ActivityObserverWrapper observer,
            List<String> interestingPackages) throws RemoteException;

    void unregisterActivityObserver(ActivityObserverWrapper observer) throws RemoteException;

    void appNotRespondByManually(String processName, String reason) throws RemoteException;

    abstract class Stub extends Binder implements IActivityManager {
        public static IActivityManager asInterface(IBinder b) {
            // A plain cast: a binder that is not itself an IActivityManager throws
            // ClassCastException here, where the platform's generated method wraps a remote binder
            // in a proxy.
            return (IActivityManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
