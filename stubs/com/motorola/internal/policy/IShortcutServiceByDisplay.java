// Stand-in for the device framework: the vendor shortcut key callback AIDL of the window manager.
package com.motorola.internal.policy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IShortcutServiceByDisplay extends IInterface {
    void notifyShortcutKeyPressed(int displayId, long shortcutCode) throws RemoteException;

    abstract class Stub extends Binder implements IShortcutServiceByDisplay {
        public static IShortcutServiceByDisplay asInterface(IBinder b) {
            // Generated AIDL proxies remote binders; this cast throws.
            return (IShortcutServiceByDisplay) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
