package motorola.core_services.face;

import android.os.RemoteException;

import com.motorola.internal.app.IMotoFaceServiceReceiver;

/**
 * Thin wrapper that forwards each callback to the remote receiver. A RemoteException, for example
 * when the receiving process has died, reaches the caller unchanged.
 */
public class MotoFaceServiceReceiver {
    private IMotoFaceServiceReceiver mReceiver;
    /**
     * The receiver is stored as given, and every callback calls straight into it.
     */
    public MotoFaceServiceReceiver(IMotoFaceServiceReceiver receiver) {
        mReceiver = receiver;
    }

    public void onEnrollResult(int faceId, int userId, int remaining) throws RemoteException {
        mReceiver.onEnrollResult(faceId, userId, remaining);
    }

    /**
     * Face service found match for the given face.
     *
     * @param faceId
     */
    public void onAuthenticated(int faceId, int userId, byte [] token) throws RemoteException {
        mReceiver.onAuthenticated(faceId, userId, token);
    }

    /**
     * Hardware informing us how our request is being processed.
     *
     */
    public void onAcquired(int userId, int acquiredInfo, int vendorCode) throws RemoteException {
        mReceiver.onAcquired(userId, acquiredInfo, vendorCode);
    }

    /**
     * Hardware error, Moto proprietary error_vendor
     *
     * @param errMsgId
     */
    public void onError(int errMsgId, int vendorCode) throws RemoteException {
        mReceiver.onError(errMsgId, vendorCode);
    }

    public void onRemoved(int[] face, int userId) throws RemoteException {
        mReceiver.onRemoved(face, userId);
    }

    /**
     * @param face list of enumerated faces
     * @hide
     */
    public void onEnumerate(int[] face, int userId) throws RemoteException {
        mReceiver.onEnumerate(face, userId);
    }

    public void onLockoutChanged(long duration) throws RemoteException {
        mReceiver.onLockoutChanged(duration);
    }

}
