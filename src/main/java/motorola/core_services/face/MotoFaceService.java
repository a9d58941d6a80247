/*
 * Lets a subclass act as a face service behind a binder. A single stub held by each instance takes
 * the incoming binder calls and forwards every one, with its arguments unchanged, to the method of
 * the same name on the enclosing object. A subclass overrides those methods; the base versions do
 * nothing and return zero or false. Results go back to the caller through the receiver passed to
 * setCallback, which arrives wrapped in a MotoFaceServiceReceiver that forwards each event to the
 * remote receiver.
 */
package motorola.core_services.face;

import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.internal.app.IMotoFaceService;
import com.motorola.internal.app.IMotoFaceServiceReceiver;

/**
 * Base class for a face service: exposes a binder whose calls are forwarded
 * to the overridable methods of this class.
 *
 * @hide
 */
public class MotoFaceService {
    /**
     * Each binder method here only delegates, so all behaviour, including any RemoteException
     * thrown, comes from the overriding methods of this object.
     */
    private IMotoFaceService.Stub mService = new IMotoFaceService.Stub() {
        public void setCallback(IMotoFaceServiceReceiver receiver) throws RemoteException {
            // A new wrapper is built on each call and nothing is stored here, so an override must
            // keep the receiver itself if it will report results later.
            MotoFaceService.this.setCallback(new MotoFaceServiceReceiver(receiver));
        }

        public void enroll(byte[] token, int timeout, int[] features) throws RemoteException {
            MotoFaceService.this.enroll(token, timeout, features);
        }

        public void authenticate(long opid) throws RemoteException {
            MotoFaceService.this.authenticate(opid);
        }

        public void cancel() throws RemoteException {
            MotoFaceService.this.cancel();
        }

        public void remove(int faceId) throws RemoteException {
            MotoFaceService.this.remove(faceId);
        }

        public void resetLockout(byte[] token) throws RemoteException {
            MotoFaceService.this.resetLockout(token);
        }

        public void setFeature(int feature, boolean enabled, byte[] token, int faceId)
                throws RemoteException {
            MotoFaceService.this.setFeature(feature, enabled, token, faceId);
        }

        public int enumerate() throws RemoteException {
            return MotoFaceService.this.enumerate();
        }

        public int getFeatureCount() throws RemoteException {
            return MotoFaceService.this.getFeatureCount();
        }

        public long generateChallenge(int ms) throws RemoteException {
            return MotoFaceService.this.generateChallenge(ms);
        }

        public int revokeChallenge() throws RemoteException {
            return MotoFaceService.this.revokeChallenge();
        }

        public int getAuthenticatorId() throws RemoteException {
            return MotoFaceService.this.getAuthenticatorId();
        }

        public boolean getFeature(int feature, int faceId) throws RemoteException {
            return MotoFaceService.this.getFeature(feature, faceId);
        }
    };

    /**
     * Returns the same stub on every call, so every client that gets it reaches this one instance.
     */
    public IBinder getService() {
        return mService;
    }

    /**
     * Does nothing by default, so unless it is overridden the receiver is dropped and no results
     * are ever reported.
     */
    public void setCallback(MotoFaceServiceReceiver receiver) throws RemoteException {

    }

    public void enroll(byte[] token, int timeout, int[] features) throws RemoteException {

    }

    public void authenticate(long opid) throws RemoteException {

    }

    public void cancel() throws RemoteException {

    }

    public void remove(int faceId) throws RemoteException {

    }

    public void resetLockout(byte[] token) throws RemoteException {

    }

    public void setFeature(int feature, boolean enabled, byte[] token, int faceId)
            throws RemoteException {

    }

    /**
     * The base query methods return 0, and getFeature returns false, until a subclass overrides
     * them.
     */
    public int enumerate() throws RemoteException {
        return 0;
    }

    public int getFeatureCount() throws RemoteException {
        return 0;
    }

    public long generateChallenge(int ms) throws RemoteException {
        return 0;
    }

    public int revokeChallenge() throws RemoteException {
        return 0;
    }

    public int getAuthenticatorId() throws RemoteException {
        return 0;
    }

    public boolean getFeature(int feature, int faceId) throws RemoteException {
        return false;
    }
}
