// Stand-in for the device framework: the window manager service AIDL, with the vendor members.
package android.view;

import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.motorola.internal.policy.IShortcutServiceByDisplay;

public interface IWindowManager extends IInterface {
    int getInitialDisplayDensity(int displayId) throws RemoteException;

    Bundle getLastMousePosition() throws RemoteException;

    Rect getTaskBound(int taskId) throws RemoteException;

    boolean isTopRunningClippedByCutout() throws RemoteException;

    int getDisplayCutoutMode(String packageName) throws RemoteException;

    /** Fails with a RemoteException when the code already has a service. */
    void registerShortcutKeyByDisplay(long shortcutCode, IShortcutServiceByDisplay service)
            throws RemoteException;

    abstract class Stub extends Binder implements IWindowManager {
        public static IWindowManager asInterface(IBinder b) {
            // A plain cast, where Android wraps a remote binder in a proxy.
            return (IWindowManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
