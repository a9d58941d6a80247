/*
 * Checks that MotoFaceService turns binder calls into calls to its overridable methods and carries
 * results back to the receiver the client registered. The test service stores the receiver passed
 * to setCallback and answers each request through it, while the client stub records what arrives.
 */
package motorola.core_services.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.motorola.internal.app.IMotoFaceService;
import com.motorola.internal.app.IMotoFaceServiceReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MotoFaceServiceTest {
    private final List<String> mHeard = new ArrayList<>();

    @Test
    public void binderCallsReachOverridesAndResultsReachTheClientsReceiver() throws RemoteException {
        MotoFaceService service = new MotoFaceService() {
            private MotoFaceServiceReceiver mReceiver;

            @Override
            public void setCallback(MotoFaceServiceReceiver receiver) {
                // This must be set before enroll, authenticate or remove, since they all call
                // through it.
                mReceiver = receiver;
            }

            @Override
            public void enroll(byte[] token, int timeout, int[] features) throws RemoteException {
                mReceiver.onEnrollResult(token.length, timeout, features.length);
            }

            @Override
            public void authenticate(long opid) throws RemoteException {
                mReceiver.onAuthenticated(1, 0, new byte[(int) opid]);
            }

            @Override
            public void remove(int faceId) throws RemoteException {
                mReceiver.onRemoved(new int[] {faceId}, 10);
            }

            @Override
            public boolean getFeature(int feature, int faceId) {
                return feature == faceId;
            }
        };
        // The client reaches the service only through its binder, as a remote caller would.
        IMotoFaceService client = IMotoFaceService.Stub.asInterface(service.getService());
        client.setCallback(new IMotoFaceServiceReceiver.Stub() {
            public void onEnrollResult(int faceId, int userId, int remaining) {
                mHeard.add("enroll " + faceId + " " + userId + " " + remaining);
            }

            public void onAuthenticated(int faceId, int userId, byte[] token) {
                mHeard.add("authenticated " + faceId + " " + userId + " " + token.length);
            }

            // Callbacks this test never triggers are left empty.
            public void onAcquired(int userId, int acquiredInfo, int vendorCode) {
            }

            public void onError(int errMsgId, int vendorCode) {
            }

            public void onRemoved(int[] faceIds, int userId) {
                mHeard.add("removed " + Arrays.toString(faceIds) + " " + userId);
            }

            public void onEnumerate(int[] faceIds, int userId) {
            }

            public void onLockoutChanged(long duration) {
            }
        });
        client.enroll(new byte[3], 60, new int[2]);
        client.authenticate(4);
        client.remove(7);
        // Trace: enroll reports token length 3, timeout 60 and feature count 2; authenticate(4)
        // builds a 4-byte token; remove(7) reports [7] for user 10.
        assertEquals(List.of("enroll 3 60 2", "authenticated 1 0 4", "removed [7] 10"), mHeard);
        // getFeature is true only when feature equals faceId, so (2, 2) holds.
        assertTrue(client.getFeature(2, 2));
    }
}
