// Stand-in for the device framework: an observer of activity states, given to the activity manager.
package android.app;

import android.content.ComponentName;

public class ActivityObserverWrapper {
    public void onTopResumedActivityChange(ComponentName componentName,
            ActivityManager.RunningTaskInfo taskInfo, boolean isResumed) {
    }

    /** The state is an {@link ActivityManager.ActivityState} ordinal. */
    public void onActivityStateChange(int hashCode, ComponentName componentName,
            ActivityManager.RunningTaskInfo taskInfo, int state) {
    }
}
