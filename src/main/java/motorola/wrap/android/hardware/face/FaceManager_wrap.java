/*
 * Gives a process-wide shared handle to the face service for enrolling a face and checking whether
 * any face is enrolled. getInstance builds the single instance on first use. enroll takes an
 * EnrollmentCallback_wrap, whose inner service callback relays error, help and progress events to
 * overridable hooks.
 */
package motorola.wrap.android.hardware.face;

import android.annotation.SystemApi;
import android.content.Context;
import android.hardware.face.FaceManager;
import android.os.CancellationSignal;

/**
 * FaceManager wrapper interface.
 *
 */
@SystemApi
public class FaceManager_wrap {
    private final FaceManager mFM;
    private final Context mContext;
    /**
     * Set once under the class lock; later getInstance calls ignore their context argument and
     * return the first instance.
     */
    private static FaceManager_wrap sInstance;

    public static FaceManager_wrap getInstance(Context context) {
        synchronized (FaceManager_wrap.class) {
            if (sInstance == null) {
                sInstance = new FaceManager_wrap(context);
            }
        }
        return sInstance;
    }

    private FaceManager_wrap(Context context) {
        // Keeping the application context rather than the caller's keeps the shared instance from
        // holding on to one activity or service.
        mContext = context.getApplicationContext();
        mFM = (FaceManager) mContext.getSystemService(Context.FACE_SERVICE);
    }

    public void enroll(int userId,byte[] token, CancellationSignal cancel,
            EnrollmentCallback_wrap callback, int[] disabledFeatures) {
        mFM.enroll(userId, token, cancel, callback.getCallback(), disabledFeatures);
    }

    public boolean hasEnrolledTemplates() {
        return mFM.hasEnrolledTemplates();
    }

    public static class EnrollmentCallback_wrap {
        /**
         * Each service event goes to the matching hook below; the empty base versions drop it
         * unless a subclass overrides them.
         */
        private FaceManager.EnrollmentCallback mCallback  = new FaceManager.EnrollmentCallback() {
            public void onEnrollmentError(int errMsgId, CharSequence errString) {
                EnrollmentCallback_wrap.this.onEnrollmentError(errMsgId, errString);
            }

            public void onEnrollmentHelp(int helpMsgId, CharSequence helpString) {
                EnrollmentCallback_wrap.this.onEnrollmentHelp(helpMsgId, helpString);
            }

            public void onEnrollmentProgress(int remaining) {
                EnrollmentCallback_wrap.this.onEnrollmentProgress(remaining);
            }
        };

        public FaceManager.EnrollmentCallback getCallback() {
            return mCallback;
        }

        public void onEnrollmentError(int errMsgId, CharSequence errString) {
        }

        public void onEnrollmentHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onEnrollmentProgress(int remaining) {
        }
    }
}
