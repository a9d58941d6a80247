// Stand-in for the device framework: the activity manager service, with plain in-memory state.
package com.android.server;

import android.app.ActivityManager;
import android.app.ActivityObserverWrapper;
import android.app.IActivityManager;
import android.app.IProcessObserver;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityManagerService extends IActivityManager.Stub {
    private final List<IProcessObserver> mProcessObservers = new ArrayList<>();
    private final Map<ActivityObserverWrapper, List<String>> mActivityObservers =
            new LinkedHashMap<>();
    private final Set<String> mForcedImmersive = new LinkedHashSet<>();
    private final List<String> mForcedImmersiveBlackList = new ArrayList<>();
    private final Map<String, String> mDesktopRestartModes = new HashMap<>();
    private final Map<Integer, Bundle> mStartedFromRecents = new LinkedHashMap<>();
    private final Map<String, String> mManualAnrs = new LinkedHashMap<>();
    private int mResumeAppSwitchesCount;

    @Override
    public synchronized void registerProcessObserver(IProcessObserver observer) {
        // Adds without the SET_ACTIVITY_WATCHER permission check the real service makes; an
        // observer added twice is kept, and called, twice.
        mProcessObservers.add(observer);
    }

    @Override
    public synchronized void unregisterProcessObserver(IProcessObserver observer) {
        mProcessObservers.remove(observer);
    }

    @Override
    public synchronized int startActivityFromRecents(int taskId, Bundle options) {
        // Only records the task and its options and returns 0, where the real service launches the
        // task and returns a start result code.
        mStartedFromRecents.put(taskId, options);
        return 0;
    }

    @Override
    public synchronized void resumeAppSwitches() {
        // Only counts the calls, where the real service lifts its hold on app switches.
        mResumeAppSwitchesCount++;
    }

    @Override
    public synchronized boolean isForcedImmersiveFullScreen(int displayId, String packageName) {
        return mForcedImmersive.contains(packageName);
    }

    /** Black-listed packages are never forced. */
    @Override
    public synchronized void enableForcedImmersiveFullScreen(List<String> packages) {
        for (String pkg : packages) {
            if (!mForcedImmersiveBlackList.contains(pkg)) {
                mForcedImmersive.add(pkg);
            }
        }
    }

    @Override
    public synchronized void disableForcedImmersiveFullScreen(List<String> packages) {
        mForcedImmersive.removeAll(packages);
    }

    @Override
    public synchronized List<String> getPackagesOfForceImmersiveFullScreen() {
        return new ArrayList<>(mForcedImmersive);
    }

    @Override
    public synchronized List<String> getForceImmersiveFullScreenBlackList() {
        return new ArrayList<>(mForcedImmersiveBlackList);
    }

    /** Gives each package's mode, null for a package with none set. */
    @Override
    public synchronized List<String> getDesktopRestartModeByPackages(List<String> packages) {
        List<String> modes = new ArrayList<>();
        for (String pkg : packages) {
            modes.add(mDesktopRestartModes.get(pkg));
        }
        return modes;
    }

    @Override
    public synchronized void setDesktopRestartModeByPackages(List<String> packages,
            List<String> restartModes) {
        for (int i = 0; i < packages.size() && i < restartModes.size(); i++) {
            mDesktopRestartModes.put(packages.get(i), restartModes.get(i));
        }
    }

    @Override
    public synchronized void registerActivityObserver(ActivityObserverWrapper observer,
            List<String> interestingPackages) {
        mActivityObservers.put(observer, interestingPackages);
    }

    @Override
    public synchronized void unregisterActivityObserver(ActivityObserverWrapper observer) {
        mActivityObservers.remove(observer);
    }

    @Override
    public synchronized void appNotRespondByManually(String processName, String reason) {
        mManualAnrs.put(processName, reason);
    }

    /** The build's packages that are never forced into immersive full screen. */
    public synchronized void setForceImmersiveFullScreenBlackList(List<String> packages) { // stand-in: device side
        mForcedImmersiveBlackList.clear();
        mForcedImmersiveBlackList.addAll(packages);
    }

    /** A process got or lost foreground activities. */
    public void reportForegroundActivitiesChanged(int pid, int uid, boolean foreground) { // stand-in: device side
        for (IProcessObserver observer : processObservers()) {
            try {
                observer.onForegroundActivitiesChanged(pid, uid, foreground);
            } catch (RemoteException e) {
                unregisterProcessObserver(observer);
            }
        }
    }

    /** A process's foreground service types changed. */
    public void reportForegroundServicesChanged(int pid, int uid, int serviceTypes) { // stand-in: device side
        for (IProcessObserver observer : processObservers()) {
            try {
                observer.onForegroundServicesChanged(pid, uid, serviceTypes);
            } catch (RemoteException e) {
                unregisterProcessObserver(observer);
            }
        }
    }

    /** A process died. */
    public void reportProcessDied(int pid, int uid) { // stand-in: device side
        for (IProcessObserver observer : processObservers()) {
            try {
                observer.onProcessDied(pid, uid);
            } catch (RemoteException e) {
                unregisterProcessObserver(observer);
            }
        }
    }

    /** An activity, known by its hash code, reached a state; observers of its package hear it. */
    public void reportActivityStateChanged(int hashCode, ComponentName component,
            ActivityManager.RunningTaskInfo taskInfo, ActivityManager.ActivityState state) { // stand-in: device side
        for (ActivityObserverWrapper observer : activityObservers(component)) {
            observer.onActivityStateChange(hashCode, component, taskInfo, state.ordinal());
        }
    }

    /** An activity became, or stopped being, the top resumed one. */
    public void reportTopResumedActivityChanged(ComponentName component,
            ActivityManager.RunningTaskInfo taskInfo, boolean isTop) { // stand-in: device side
        for (ActivityObserverWrapper observer : activityObservers(component)) {
            observer.onTopResumedActivityChange(component, taskInfo, isTop);
        }
    }

    public synchronized int getActivityObserverCount() { // stand-in: device side
        return mActivityObservers.size();
    }

    /** The tasks started from recents, by task id, with their options. */
    public synchronized Map<Integer, Bundle> getTasksStartedFromRecents() { // stand-in: device side
        return new LinkedHashMap<>(mStartedFromRecents);
    }

    public synchronized int getResumeAppSwitchesCount() { // stand-in: device side
        return mResumeAppSwitchesCount;
    }

    /** The ANRs raised by hand, reason by process name. */
    public synchronized Map<String, String> getManualAnrs() { // stand-in: device side
        return new LinkedHashMap<>(mManualAnrs);
    }

    private synchronized List<IProcessObserver> processObservers() {
        return new ArrayList<>(mProcessObservers);
    }

    private synchronized List<ActivityObserverWrapper> activityObservers(ComponentName component) {
        List<ActivityObserverWrapper> observers = new ArrayList<>();
        for (Map.Entry<ActivityObserverWrapper, List<String>> e : mActivityObservers.entrySet()) {
            if (e.getValue() == null || e.getValue().contains(component.getPackageName())) {
                observers.add(e.getKey());
            }
        }
        return observers;
    }
}
