// Stand-in for the device framework: the CLI (external lid display) service AIDL.
package com.motorola.hardware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Per-user CLI access and transition flags, read and set by package.
 */
public interface ICliManager extends IInterface {
    List<String> getCliAccessPackagesAsUser(int flags, int userId) throws RemoteException;

    boolean queryCliAccessAsUser(String packageName, int userId) throws RemoteException;

    boolean queryCliTransitionAsUser(String packageName, int userId) throws RemoteException;

    void setCliAccessAsUser(String packageName, boolean allow, int userId) throws RemoteException;

    void setCliTransitionAsUser(String packageName, boolean allow, int userId) throws RemoteException;

    abstract class Stub extends Binder implements ICliManager {
        public static ICliManager asInterface(IBinder b) {
            return (ICliManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
