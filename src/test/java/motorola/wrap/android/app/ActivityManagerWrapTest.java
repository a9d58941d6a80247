/*
 * Checks the activity manager wrappers against the service registered as "activity". A process
 * observer is registered through ActivityManager_wrap, the service is made to report process
 * events, and the callbacks heard are compared in order. Recents starts and app-switch resumes are
 * checked by reading what the service recorded. The Application is static, so both tests share it
 * and its cached ActivityManager.
 */
package motorola.wrap.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.ServiceManager;

import com.android.server.ActivityManagerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActivityManagerWrapTest {
    private static final Application sApp = new Application();
    private final ActivityManager mAm = (ActivityManager) sApp.getSystemService("activity");
    private final ActivityManagerService mService =
            (ActivityManagerService) ServiceManager.getService("activity");

    @Test
    public void processObserverHearsReportsUntilUnregistered() throws Exception {
        List<String> heard = new ArrayList<>();
        ProcessObserver_wrap observer = new ProcessObserver_wrap() {
            @Override
            public void onForegroundActivitiesChanged(int pid, int uid, boolean foreground) {
                heard.add("activities " + pid + " " + uid + " " + foreground);
            }

            @Override
            public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
                heard.add("services " + pid + " " + uid + " " + serviceTypes);
            }

            @Override
            public void onProcessDied(int pid, int uid) {
                heard.add("died " + pid + " " + uid);
            }
        };
        // Registration must come before the reports, or nothing would be heard.
        ActivityManager_wrap.registerProcessObserver(mAm, observer);
        mService.reportForegroundActivitiesChanged(12, 10050, true);
        mService.reportForegroundServicesChanged(12, 10050, 8);
        mService.reportProcessDied(12, 10050);
        // After unregistering, the death of pid 13 reported next must not reach the observer.
        ActivityManager_wrap.unregisterProcessObserver(mAm, observer);
        mService.reportProcessDied(13, 10051);

        // The three entries follow the order of the reports, each carrying pid 12 and uid 10050.
        assertEquals(List.of("activities 12 10050 true", "services 12 10050 8", "died 12 10050"),
                heard);
    }

    @Test
    public void recentsAndAppSwitchesReachTheService() throws Exception {
        Bundle options = new Bundle();
        // Task 42 is started with this Bundle; the service is expected to keep the same object
        // keyed by task id.
        ActivityManager_wrap.startActivityFromRecents(mAm, 42, options);
        ActivityManager_wrap.resumeAppSwitches(mAm);
        ActivityManager_wrap.resumeAppSwitches(mAm);

        assertSame(options, mService.getTasksStartedFromRecents().get(42));
        // Two calls give a count of 2, so repeated resumes are each passed on, not merged.
        assertEquals(2, mService.getResumeAppSwitchesCount());
    }

    @Test
    public void taskInfoGivesItsDisplayId() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.displayId = 2;
        // The wrapper reads the displayId field set just above.
        assertEquals(2, TaskInfo_wrap.getDisplayId(task));
    }
}
