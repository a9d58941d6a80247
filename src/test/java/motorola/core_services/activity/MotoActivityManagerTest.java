/*
 * Exercises MotoActivityManager against the activity service fetched from ServiceManager. The test
 * writes some state straight into that service, drives activity state reports through it, and
 * reads back what the manager returns or what listeners heard. Listeners record short codes, so
 * the expected lists encode how raw activity states become started, resumed and top-resumed
 * transitions. The manager and service are shared across tests, so each listener test unregisters
 * what it registered.
 */
package motorola.core_services.activity;

import static android.app.ActivityManager.ActivityState.PAUSED;
import static android.app.ActivityManager.ActivityState.RESUMED;
import static android.app.ActivityManager.ActivityState.STARTED;
import static android.app.ActivityManager.ActivityState.STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager.ActivityState;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;

import com.android.server.ActivityManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MotoActivityManagerTest {
    private final MotoActivityManager mAm = MotoActivityManager.getInstance(new Application());
    private final ActivityManagerService mService =
            (ActivityManagerService) ServiceManager.getService("activity");
    /**
     * One task object is passed with every report, and Recorder ignores it.
     */
    private final RunningTaskInfo mTask = new RunningTaskInfo();

    /** Records each callback as activity, kind (Started, Resumed, Top) and +/- for alive. */
    private static class Recorder implements MotoActivityManager.OnActivityStateChangedListener {
        final List<String> heard = new ArrayList<>();
        /**
         * Returned by getHandler; with a null handler, callbacks arrive during the reporting call
         * itself, as the direct recorder shows.
         */
        final Handler mHandler;

        Recorder(Handler handler) {
            mHandler = handler;
        }

        public Handler getHandler() {
            return mHandler;
        }

        public void onStartedActivityChange(ComponentName c, RunningTaskInfo t, boolean alive) {
            heard.add(c.getClassName() + "S" + (alive ? "+" : "-"));
        }

        public void onResumedActivityChange(ComponentName c, RunningTaskInfo t, boolean alive) {
            heard.add(c.getClassName() + "R" + (alive ? "+" : "-"));
        }

        public void onTopResumedActivityChange(ComponentName c, RunningTaskInfo t, boolean alive) {
            heard.add(c.getClassName() + "T" + (alive ? "+" : "-"));
        }
    }

    /**
     * The component's class name is the activity number as text, which is what Recorder writes;
     * for example, activity 2 resumed gives 2R+.
     */
    private void report(String pkg, int activity, ActivityState state) {
        mService.reportActivityStateChanged(activity, new ComponentName(pkg, "" + activity),
                mTask, state);
    }

    @Test
    public void forcedImmersivePackages() {
        mService.setForceImmersiveFullScreenBlackList(List.of("com.game"));
        mAm.enableForcedImmersiveFullScreen(List.of("com.a", "com.b", "com.c"));
        // The order of enabling is kept after removal, so a, b, c minus b leaves a, c. A null
        // package is simply not forced.
        mAm.disableForcedImmersiveFullScreen(List.of("com.b"));

        assertEquals(List.of("com.a", "com.c"), mAm.getPackagesOfForceImmersiveFullScreen());
        assertTrue(mAm.isForcedImmersiveFullScreen(0, "com.c"));
        assertFalse(mAm.isForcedImmersiveFullScreen(0, "com.b"));
        assertFalse(mAm.isForcedImmersiveFullScreen(0, null));
        assertEquals(List.of("com.game"), mAm.getForceImmersiveFullScreenBlackList());
    }

    @Test
    public void desktopRestartModes() {
        // Packages and modes pair by position, a to 1 and b to 2. The calls with a null list on
        // either side leave those pairs untouched, and a query returns modes in the order asked,
        // so b, a gives 2, 1.
        mAm.setDesktopRestartModeByPackages(List.of("com.a", "com.b"), List.of("1", "2"));
        mAm.setDesktopRestartModeByPackages(null, List.of("3"));
        mAm.setDesktopRestartModeByPackages(List.of("com.a"), null);

        assertEquals(List.of("2", "1"), mAm.getDesktopRestartModeByPackages(List.of("com.b", "com.a")));
        assertNull(mAm.getDesktopRestartModeByPackages(null));
    }

    @Test
    public void manualAnrNamesThisProcess() {
        Application.setProcessName("com.example.stuck");
        // The report is keyed by the name set through Application.setProcessName.
        mAm.appNotRespondByManually("blocked main thread");
        assertEquals(Map.of("com.example.stuck", "blocked main thread"), mService.getManualAnrs());
    }

    @Test
    public void activityStatesFollowTheStateMachine() {
        Recorder rec = new Recorder(null);
        mAm.registerActivityStateChangedListener(rec);
        // First reports.
        report("com.a", 1, STARTED);
        report("com.a", 2, RESUMED);
        report("com.a", 3, PAUSED);
        report("com.a", 4, STOPPED);
        // A first RESUMED gives started then resumed, a first PAUSED counts as started only, and a
        // first STOPPED gives nothing.
        assertEquals(List.of("1S+", "2S+", "2R+", "3S+"), rec.heard);
        rec.heard.clear();
        // RESUMED then PAUSED, then RESUMED again and STOPPED; RESUMED then STARTED.
        report("com.a", 2, PAUSED);
        report("com.a", 2, RESUMED);
        report("com.a", 2, STOPPED);
        report("com.a", 5, RESUMED);
        report("com.a", 5, STARTED);
        // STARTED then RESUMED, STARTED then STOPPED; a STOPPED activity starts over.
        report("com.a", 1, RESUMED);
        report("com.a", 3, STOPPED);
        report("com.a", 3, PAUSED);
        // Trace: activity 2 going PAUSED from RESUMED drops resumed, RESUMED restores it, and
        // STOPPED drops resumed then started. New activity 5 RESUMED adds both, and 5 STARTED
        // drops only resumed. Activity 1 RESUMED from STARTED adds resumed, 3 STOPPED drops
        // started, and 3 PAUSED after STOPPED is started again.
        assertEquals(List.of("2R-", "2R+", "2R-", "2S-", "5S+", "5R+", "5R-", "1R+", "3S-",
                "3S+"), rec.heard);
        mAm.unregisterActivityStateChangedListener(rec);
    }

    @Test
    public void listenerWithHandlerHearsOnItsLooper() {
        Recorder direct = new Recorder(null);
        Recorder posted = new Recorder(new Handler(Looper.getMainLooper()));
        mAm.registerActivityStateChangedListener(direct);
        mAm.registerActivityStateChangedListener(posted);

        report("com.a", 7, RESUMED);
        report("com.a", 7, PAUSED);
        // A top-resumed report is a separate call and yields its own T code.
        mService.reportTopResumedActivityChanged(new ComponentName("com.a", "7"), mTask, true);
        List<String> expected = List.of("7S+", "7R+", "7R-", "7T+");
        assertEquals(expected, direct.heard);
        // The posted recorder hears nothing until the main looper is run; then it hears the same
        // sequence in the same order.
        assertTrue(posted.heard.isEmpty());
        Looper.loop();
        assertEquals(expected, posted.heard);

        mAm.unregisterActivityStateChangedListener(direct);
        mAm.unregisterActivityStateChangedListener(posted);
    }

    @Test
    public void listenerMayUnregisterInItsCallback() {
        Recorder quitter = new Recorder(null) {
            @Override
            public void onStartedActivityChange(ComponentName c, RunningTaskInfo t, boolean alive) {
                // Removing itself while the report is being dispatched must not stop the next
                // listener from hearing it.
                mAm.unregisterActivityStateChangedListener(this);
            }
        };
        Recorder rec = new Recorder(null);
        mAm.registerActivityStateChangedListener(quitter);
        mAm.registerActivityStateChangedListener(rec);
        report("com.a", 10, STARTED);
        assertEquals(List.of("10S+"), rec.heard);
        mAm.unregisterActivityStateChangedListener(rec);
    }

    @Test
    public void interestingPackagesAndLastUnregister() {
        Recorder first = new Recorder(null);
        Recorder second = new Recorder(null);
        mAm.registerActivityStateChangedListener(first);
        mAm.registerActivityStateChangedListener(second, List.of("com.a"));
        report("com.b", 8, STARTED);
        report("com.a", 9, STARTED);
        // Registering second with com.a narrows delivery for first too, so neither listener hears
        // the com.b report.
        assertEquals(List.of("9S+"), first.heard);
        assertEquals(List.of("9S+"), second.heard);

        mAm.unregisterActivityStateChangedListener(first);
        // The service observer stays while any listener remains and goes at the last unregister;
        // unregistering again afterwards is ignored.
        assertEquals(1, mService.getActivityObserverCount());
        mAm.unregisterActivityStateChangedListener(second);
        assertEquals(0, mService.getActivityObserverCount());
        mAm.unregisterActivityStateChangedListener(second);

        // Null listeners are rejected on both register and unregister.
        assertThrows(IllegalArgumentException.class,
                () -> mAm.registerActivityStateChangedListener(null));
        assertThrows(IllegalArgumentException.class,
                () -> mAm.unregisterActivityStateChangedListener(null));
    }
}
