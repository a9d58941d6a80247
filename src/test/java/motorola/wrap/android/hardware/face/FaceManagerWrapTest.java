/*
 * Checks face enrollment through FaceManager_wrap, which is driven by the FaceManager that the
 * static Application caches under "face". Each test starts an enrollment with the shared callback,
 * then has that FaceManager send help or progress. The calls the callback hears are compared
 * against the expected list, and the stored-template flag is checked as well. mHeard is per test
 * instance, while sSensor is shared by both tests.
 */
package motorola.wrap.android.hardware.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.face.FaceManager;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FaceManagerWrapTest {
    private static final Application sApp = new Application();
    private static final FaceManager sSensor = (FaceManager) sApp.getSystemService("face");
    private final List<String> mHeard = new ArrayList<>();
    private final FaceManager_wrap.EnrollmentCallback_wrap mCallback =
            new FaceManager_wrap.EnrollmentCallback_wrap() {
                @Override
                public void onEnrollmentError(int errMsgId, CharSequence errString) {
                    mHeard.add("error " + errMsgId);
                }

                @Override
                public void onEnrollmentHelp(int helpMsgId, CharSequence helpString) {
                    mHeard.add("help " + helpString);
                }

                @Override
                public void onEnrollmentProgress(int remaining) {
                    mHeard.add("progress " + remaining);
                }
            };

    @Test
    public void enrolmentReportsProgressAndStoresTheTemplate() {
        FaceManager_wrap face = FaceManager_wrap.getInstance(sApp);
        // Enrollment is started for the app's own user with an empty byte array and empty int
        // array and a fresh signal that is never cancelled.
        face.enroll(sApp.getUserId(), new byte[0], new CancellationSignal(), mCallback, new int[0]);
        sSensor.sendEnrollmentHelp(3, "move closer");
        sSensor.sendEnrollmentProgress(1);
        // One step still remains after progress 1, so no template is stored yet.
        assertFalse(face.hasEnrolledTemplates());
        // Progress 0 ends the enrollment, after which a template is expected to be stored.
        sSensor.sendEnrollmentProgress(0);

        assertEquals(List.of("help move closer", "progress 1", "progress 0"), mHeard);
        assertTrue(face.hasEnrolledTemplates());
    }

    @Test
    public void cancelledEnrolmentEndsInAnError() {
        CancellationSignal cancel = new CancellationSignal();
        FaceManager_wrap.getInstance(sApp).enroll(sApp.getUserId(), new byte[0], cancel, mCallback,
                new int[0]);
        // Cancelling before the final progress is expected to end the enrollment with an error, so
        // the progress sent next is not heard.
        cancel.cancel();
        sSensor.sendEnrollmentProgress(0);

        assertEquals(1, mHeard.size());
        // Only the error prefix is checked; the test leaves the error code open.
        assertTrue(mHeard.get(0).startsWith("error "));
    }
}
