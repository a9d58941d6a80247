// Stand-in for the device framework: the AIDL through which the extend service reports its expanded-package list.
package com.motorola.misc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMotoWaterfallObserver extends IInterface {
    /** The list of packages expanded into the waterfall edges changed; this is the new list. */
    void onWaterfallExpandedPackagesChanged(String[] packageNames) throws RemoteException;

    abstract class Stub extends Binder implements IMotoWaterfallObserver {
        public static IMotoWaterfallObserver asInterface(IBinder b) {
            // Generated AIDL proxies remote binders; this cast throws.
            return (IMotoWaterfallObserver) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
