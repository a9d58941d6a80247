// Stand-in for the device framework: the vendor face service's result receiver AIDL.
package com.motorola.internal.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks carrying the face service's enrollment, authentication, acquisition, error, removal,
 * enumeration and lockout events.
 */
public interface IMotoFaceServiceReceiver extends IInterface {
    void onEnrollResult(int faceId, int userId, int remaining) throws RemoteException;

    void onAuthenticated(int faceId, int userId, byte[] token) throws RemoteException;

    void onAcquired(int userId, int acquiredInfo, int vendorCode) throws RemoteException;

    void onError(int errMsgId, int vendorCode) throws RemoteException;

    void onRemoved(int[] faceIds, int userId) throws RemoteException;

    void onEnumerate(int[] faceIds, int userId) throws RemoteException;

    void onLockoutChanged(long duration) throws RemoteException;

    abstract class Stub extends Binder implements IMotoFaceServiceReceiver {
        public static IMotoFaceServiceReceiver asInterface(IBinder b) {
            return (IMotoFaceServiceReceiver) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
