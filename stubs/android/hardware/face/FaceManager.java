// Stand-in for the device framework: the face manager, holding the face templates itself.
package android.hardware.face;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.HashSet;
import java.util.Set;

public class FaceManager {
    private static final int FACE_ERROR_CANCELED = 5;
    private static final Set<Integer> sEnrolledUsers = new HashSet<>();

    private final Context mContext;
    private EnrollmentCallback mEnrollmentCallback;
    private int mEnrollmentUserId;

    public abstract static class EnrollmentCallback {
        public void onEnrollmentError(int errMsgId, CharSequence errString) {
        }

        public void onEnrollmentHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onEnrollmentProgress(int remaining) {
        }
    }

    public FaceManager(Context context) {
        mContext = context;
    }

    /** Starts an enrolment; the sensor's steps then come through the device side below. */
    public void enroll(int userId, byte[] token, CancellationSignal cancel,
            EnrollmentCallback callback, int[] disabledFeatures) {
        // The token and disabled features are ignored, and a null callback is not rejected, unlike
        // the framework, which throws.
        mEnrollmentCallback = callback;
        mEnrollmentUserId = userId;
        if (cancel != null) {
            cancel.setOnCancelListener(() -> {
                if (mEnrollmentCallback == callback) {
                    mEnrollmentCallback = null;
                    callback.onEnrollmentError(FACE_ERROR_CANCELED, "enrolment cancelled");
                }
            });
        }
    }

    public boolean hasEnrolledTemplates() {
        synchronized (sEnrolledUsers) {
            return sEnrolledUsers.contains(mContext.getUserId());
        }
    }

    /** The sensor asks the user for help during the enrolment in progress. */
    public void sendEnrollmentHelp(int helpMsgId, CharSequence helpString) { // stand-in: device side
        if (mEnrollmentCallback != null) {
            mEnrollmentCallback.onEnrollmentHelp(helpMsgId, helpString);
        }
    }

    /** The sensor took a step of the enrolment in progress; at 0 remaining the template is stored. */
    public void sendEnrollmentProgress(int remaining) { // stand-in: device side
        EnrollmentCallback callback = mEnrollmentCallback;
        if (callback == null) {
            return;
        }
        if (remaining == 0) {
            mEnrollmentCallback = null;
            synchronized (sEnrolledUsers) {
                sEnrolledUsers.add(mEnrollmentUserId);
            }
        }
        callback.onEnrollmentProgress(remaining);
    }
}
