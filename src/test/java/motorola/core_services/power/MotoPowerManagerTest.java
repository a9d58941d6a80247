/*
 * Tests MotoPowerManager against the power manager service: quick dim and quick off values, the
 * wireless power share switch and its unavailability reason, and callback registration. Callbacks
 * are Recorder instances that append to the shared static HEARD list. heard() first runs
 * Looper.loop so posted callbacks land, then returns and clears what was recorded, so each check
 * sees only the events since the previous one. The service is driven through its notify methods,
 * and the FEATURE system feature is toggled to show what registration reports when it is missing.
 */
package motorola.core_services.power;

import static motorola.core_services.power.MotoPowerManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.PowerManagerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MotoPowerManagerTest {
    private static final String FEATURE = "com.motorola.hardware.wireless_power_share";
    private final Application mContext = new Application();
    private final PowerManagerService mService =
            (PowerManagerService) ServiceManager.getService(Context.POWER_SERVICE);
    private final MotoPowerManager mManager = MotoPowerManager.getInstance(mContext);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static because Recorder is a record and has no outer instance; heard() empties it after each
     * read.
     */
    private static final List<String> HEARD = new ArrayList<>();

    private record Recorder(String name) implements WirelessPowerShareCallback {
        public void onStateChanged(int state) {
            HEARD.add(name + " state " + state);
        }

        public void onAvailable() {
            HEARD.add(name + " available");
        }

        public void onUnavailable() {
            HEARD.add(name + " unavailable");
        }

        public void onError(int errorCode) {
            HEARD.add(name + " error " + errorCode);
        }
    }

    private List<String> heard() {
        // Callbacks are posted to mHandler on the main looper, so nothing reaches HEARD until the
        // queue is drained here.
        Looper.loop();
        List<String> heard = new ArrayList<>(HEARD);
        HEARD.clear();
        return heard;
    }

    @Test
    public void quickDimAndQuickOffReachTheService() {
        mManager.setQuickDim(3000);
        mManager.setQuickOff(1.5f);
        assertEquals(3000, mService.getQuickDim());
        assertEquals(1.5f, mService.getQuickOff(), 0f);
    }

    @Test
    public void wirelessPowerShareIsSetAndTellsWhyItIsUnavailable() throws RemoteException {
        assertEquals(WIRELESS_POWER_SHARE_SUCCESS, mManager.setWirelessPowerShare(true));
        assertEquals(WIRELESS_POWER_SHARE_STATE_PEER_WAITING, mManager.getWirelessPowerShareState());
        mService.notifyWirelessPowerShareAvailability(false, WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW);
        // While the service reports unavailable, enabling and reading the state both give
        // ERROR_NOT_AVAILABLE, and the reason sent with the notice is kept for
        // getLastWirelessPowerShareUnavailReason.
        assertEquals(WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE, mManager.setWirelessPowerShare(true));
        assertEquals(WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE, mManager.getWirelessPowerShareState());
        assertEquals(WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW,
                mManager.getLastWirelessPowerShareUnavailReason());
        mService.notifyWirelessPowerShareAvailability(true, 0);
        // Becoming available again resets the state to OFF rather than restoring PEER_WAITING.
        assertEquals(WIRELESS_POWER_SHARE_STATE_OFF, mManager.getWirelessPowerShareState());
    }

    @Test
    public void callbacksFollowTheRegistrationRules() throws RemoteException {
        mContext.getPackageManager().setSystemFeature(FEATURE, true);
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        mManager.registerWirelessPowerShareCallback(a, mHandler);
        mService.notifyWirelessPowerShareState(WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED);
        // Registering a added nothing of its own; the only entry is the state notice, printed as
        // 2.
        assertEquals(List.of("a state 2"), heard());

        mManager.registerWirelessPowerShareCallback(b, mHandler);
        // Registering b while a is registered replays the current state and availability to b
        // alone.
        assertEquals(List.of("b state 2", "b available"), heard());
        // Registering a callback already in place throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> mManager.registerWirelessPowerShareCallback(b, mHandler));
        mService.notifyWirelessPowerShareAvailability(false, WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER);
        assertEquals(List.of("b unavailable", "a unavailable"), heard());
        mManager.unregisterWirelessPowerShareCallback(b);
        mManager.registerWirelessPowerShareCallback(b, mHandler);
        // Re-registering b while unavailable replays the state printed as -1 and then the
        // unavailable notice.
        assertEquals(List.of("b state -1", "b unavailable"), heard());

        mManager.unregisterWirelessPowerShareCallback(a);
        mService.notifyWirelessPowerShareAvailability(true, 0);
        // With a removed, only b hears the availability change.
        assertEquals(List.of("b available"), heard());

        // After the last unregister the service drops the link: a new first callback hears each event once.
        mManager.unregisterWirelessPowerShareCallback(b);
        // With FEATURE turned off, the new first registration reports error -2 at once, yet the
        // state change 3 still reaches a, and reaches it once.
        mContext.getPackageManager().setSystemFeature(FEATURE, false);
        mManager.registerWirelessPowerShareCallback(a, mHandler);
        mService.notifyWirelessPowerShareState(WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER);
        assertEquals(List.of("a error -2", "a state 3"), heard());
        mManager.unregisterWirelessPowerShareCallback(a);
    }
}
