// Stand-in for the device framework: the activity manager and its static service access.
package android.app;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

public class ActivityManager {
    /** The lifecycle states the activity manager reports, as ordinals. */
    public enum ActivityState {
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }

    public static class RunningTaskInfo extends TaskInfo {
        public RunningTaskInfo() {
        }
    }

    public ActivityManager(Context context) {
    }

    public static IActivityManager getService() {
        return IActivityManager.Stub.asInterface(ServiceManager.getService(Context.ACTIVITY_SERVICE));
    }

    public static void resumeAppSwitches() throws RemoteException {
        getService().resumeAppSwitches();
    }
}
