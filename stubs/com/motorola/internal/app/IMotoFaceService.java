// Stand-in for the device framework: the vendor face service AIDL.
package com.motorola.internal.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Face enrollment, authentication, removal, lockout, feature and challenge calls to the face
 * service.
 */
public interface IMotoFaceService extends IInterface {
    void setCallback(IMotoFaceServiceReceiver receiver) throws RemoteException;

    void enroll(byte[] token, int timeout, int[] features) throws RemoteException;

    void authenticate(long opid) throws RemoteException;

    void cancel() throws RemoteException;

    void remove(int faceId) throws RemoteException;

    void resetLockout(byte[] token) throws RemoteException;

    void setFeature(int feature, boolean enabled, byte[] token, int faceId) throws RemoteException;

    int enumerate() throws RemoteException;

    int getFeatureCount() throws RemoteException;

    long generateChallenge(int ms) throws RemoteException;

    int revokeChallenge() throws RemoteException;

    int getAuthenticatorId() throws RemoteException;

    boolean getFeature(int feature, int faceId) throws RemoteException;

    abstract class Stub extends Binder implements IMotoFaceService {
        public static IMotoFaceService asInterface(IBinder b) {
            // This stub only casts, so a remote binder throws ClassCastException, where the
            // framework's asInterface would wrap it in a proxy.
            return (IMotoFaceService) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
