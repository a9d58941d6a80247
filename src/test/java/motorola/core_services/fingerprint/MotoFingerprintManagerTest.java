/*
 * Checks MotoFingerprintManager's fingerprint-on-display calls against the fingerprint service
 * from ServiceManager, which records the last request for each package and tracks indicator and
 * start state. The first test compares the manager's return values with that record. The second
 * checks that state callbacks are posted to the main looper and dropped once removed.
 */
package motorola.core_services.fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.MotionEvent;

import com.android.server.FingerprintService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MotoFingerprintManagerTest {
    private final Application mContext = new Application();
    /**
     * The service keys requests and indicator state by this package, so the assertions read with
     * the same name.
     */
    private final String mPackage = mContext.getOpPackageName();
    private final FingerprintService mService =
            (FingerprintService) ServiceManager.getService(Context.FINGERPRINT_SERVICE);
    private final MotoFingerprintManager mManager = MotoFingerprintManager.getInstance(mContext);

    @Test
    public void fodCallsReachTheServiceForTheCallersPackage() throws RemoteException {
        // Returns false until this package's indicator is shown, and true after.
        assertFalse(mManager.touchFodMandatory(true));
        assertTrue(mManager.showFodIndicator(true));
        assertTrue(mManager.isFodIndicatorShown());
        assertFalse(mService.isFodIndicatorShown("com.other"));
        assertTrue(mManager.touchFodMandatory(true));
        // The record holds the method name followed by its arguments.
        assertArrayEquals(new Object[] {"touchFodMandatory", true}, mService.getLastRequest(mPackage));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 2000, 0);
        assertTrue(mManager.touchFodMandatory(event));
        // The MotionEvent overload passes the very object, not a copy of its values.
        assertSame(event, mService.getLastRequest(mPackage)[1]);
        assertTrue(mManager.notifyFodOnTap(1, true, 540, 2000));
        assertArrayEquals(new Object[] {"notifyFodOnTap", 1, true, 540, 2000},
                mService.getLastRequest(mPackage));
        mManager.notifyMotBiometricFingerprint(3);
        assertArrayEquals(new Object[] {"notifyMotBiometricFingerprint", 3},
                mService.getLastRequest(mPackage));

        assertTrue(mManager.showFodIndicator(false));
        assertFalse(mManager.isFodIndicatorShown());
        // The package indicator covers only the caller; the global one also makes com.other shown,
        // and turning it off clears the caller's indicator as well.
        assertTrue(mManager.showGlobalFodIndicator(true));
        assertTrue(mService.isFodIndicatorShown("com.other"));
        assertTrue(mManager.showGlobalFodIndicator(false));
        assertFalse(mManager.isFodIndicatorShown());

        mService.notifyFodStart(true);
        // Start state set on the service is read back directly, with no looper turn.
        assertTrue(mManager.isFodStart());
        mService.notifyFodStart(false);
        assertFalse(mManager.isFodStart());
    }

    @Test
    public void callbacksHearResultsOnTheMainLooperUntilRemoved() throws RemoteException {
        List<String> heard = new ArrayList<>();
        MotoFingerprintManager.AcquireStateCallback acquire = a -> heard.add("acquiring " + a);
        MotoFingerprintManager.FodIndicatorVisibleCallback visible = v -> heard.add("visible " + v);
        MotoFingerprintManager.FodStartStateCallback start = s -> heard.add("start " + s);
        mManager.addFodAcquireStateCallback(acquire);
        mManager.addFodIndicatorVisibleCallback(visible);
        mManager.registerFodStartStateCallback(start);
        mService.notifyAcquiring(true);
        mService.notifyFodIndicatorVisible(true);
        mService.notifyFodStart(true);
        // The service notifications are only posted, so nothing is heard until Looper.loop()
        // drains the main looper.
        assertEquals(List.of(), heard);
        Looper.loop();
        // Results arrive in the order notified: acquire, visible, start.
        assertEquals(List.of("acquiring true", "visible true", "start true"), heard);

        // Removed before the posted results run: they hear nothing.
        mService.notifyAcquiring(false);
        mService.notifyFodIndicatorVisible(false);
        mService.notifyFodStart(false);
        mManager.removeFodAcquireStateCallback(acquire);
        mManager.removeFodIndicatorVisibleCallback(visible);
        mManager.unregisterFodStartStateCallback(start);
        Looper.loop();
        assertEquals(3, heard.size());
    }
}
