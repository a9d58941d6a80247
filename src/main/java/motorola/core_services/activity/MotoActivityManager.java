/*
 * Client-side facade over the system activity manager service: most methods forward one call to
 * IActivityManager and turn a RemoteException into a logged warning plus a false, null or no-op
 * result. It also fans a single ActivityObserverStub, registered with the service, out to any
 * number of OnActivityStateChangedListener objects. The stub receives raw per-activity state
 * numbers and remembers the last state for each activity hash code. It turns each change into
 * started or resumed callbacks, run inline or posted to the listener's Handler. The listener
 * list's monitor guards both the list and the remembered states, and registering resets those
 * states.
 */
package motorola.core_services.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.ActivityState;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ActivityObserverWrapper;
import android.app.Application;
import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** {@hide} */
public class MotoActivityManager {
    private static final String TAG = MotoActivityManager.class.getSimpleName();
    /**
     * Only gates the warning logged when an unknown listener is unregistered.
     */
    private static final boolean DEBUG = Build.IS_DEBUGGABLE;
    /**
     * Created lazily by getInstance under the class lock and never reset.
     */
    private static MotoActivityManager sInstance;

    private final Context mContext;
    private final IActivityManager mService;

    /**
     * The first caller's context decides the instance; contexts passed on later calls are ignored
     * because the existing instance is returned.
     */
    public static MotoActivityManager getInstance(Context context) {
        synchronized (MotoActivityManager.class) {
            if (sInstance == null) {
                sInstance = new MotoActivityManager(context);
            }
        }
        return sInstance;
    }

    private MotoActivityManager(Context context) {
        // Keeps the application context rather than the caller's, so the process-wide singleton
        // does not hold on to an activity or other short-lived context.
        mContext = context.getApplicationContext();
        // The service proxy is fetched once and reused by every call below.
        mService = ActivityManager.getService();
    }

    public boolean isForcedImmersiveFullScreen(int displayId, String packageName) {
        // A null package name is answered locally with false and makes no remote call.
        if (packageName == null) {
            return false;
        }
        try {
            return mService.isForcedImmersiveFullScreen(displayId, packageName);
        } catch (RemoteException re) {
            Log.w(TAG, "isForcedImmersiveFullScreen failed due to " + re);
            // A failed remote call is also reported as false, so callers cannot tell it apart from
            // a real false answer.
            return false;
        }
    }

    public List<String> getDesktopRestartModeByPackages(List<String> packages) {
        // A null list gives null, and so does a failed remote call, so callers must null-check the
        // result.
        if (packages == null) {
            return null;
        }
        try {
            return mService.getDesktopRestartModeByPackages(packages);
        } catch (RemoteException re) {
            Log.w(TAG, "getDesktopRestartModeByPackages failed due to " + re);
            return null;
        }
    }

    public void setDesktopRestartModeByPackages(List<String> packages, List<String> restartMode) {
        // Nothing is sent if either list is null; otherwise both lists go to the service as given,
        // and failures are only logged.
        if (packages == null || restartMode == null) {
            return;
        }
        try {
            mService.setDesktopRestartModeByPackages(packages, restartMode);
        } catch (RemoteException re) {
            Log.w(TAG, "setDesktopRestartModeByPackages failed due to " + re);
        }
    }

    /**
     * Unlike the methods above, packages is not null-checked here and is passed straight to the
     * service; a remote failure is only logged.
     */
    public void enableForcedImmersiveFullScreen(List<String> packages) {
        try {
            mService.enableForcedImmersiveFullScreen(packages);
        } catch (RemoteException re) {
            Log.w(TAG, "enableForcedImmersiveFullScreen failed due to " + re);
        }
    }

    public void disableForcedImmersiveFullScreen(List<String> packages) {
        try {
            mService.disableForcedImmersiveFullScreen(packages);
        } catch (RemoteException re) {
            Log.w(TAG, "disableForcedImmersiveFullScreen failed due to " + re);
        }
    }

    /**
     * Returns null when the remote call fails.
     */
    public List<String> getPackagesOfForceImmersiveFullScreen() {
        try {
            return mService.getPackagesOfForceImmersiveFullScreen();
        } catch (RemoteException re) {
            Log.w(TAG, "getPackagesOfForceImmersiveFullScreen failed due to " + re);
            return null;
        }
    }

    /**
     * Returns null when the remote call fails, like the getter above.
     */
    public List<String> getForceImmersiveFullScreenBlackList() {
        try {
            return mService.getForceImmersiveFullScreenBlackList();
        } catch (RemoteException re) {
            Log.w(TAG, "getForceImmersiveFullScreenBlackList failed due to " + re);
            return null;
        }
    }

    /**
     * Callbacks are derived by the stub from state transitions, not forwarded one-to-one;
     * getHandler is read on every dispatch, so its answer decides each time whether a callback is
     * posted or run inline.
     */
    public interface OnActivityStateChangedListener {
        /**
         * Called when the top resumed activity is changed.
         *
         * @param componentName The component of the activity whose top resumed state has changed.
         * @param taskInfo The info of current task.
         * @param alive Whether the activity is the top resumed activity.
         */
        default void onTopResumedActivityChange(ComponentName componentName,
                RunningTaskInfo taskInfo, boolean alive) {}

        /**
         * Called when the resumed activity of process state is changed.
         *
         * @param componentName The component of the activity whose the resumed state has changed.
         * @param taskInfo The info of current task.
         * @param alive Set {@code true} for {@code onResume}, or {@code false} for {@code onPause}.
         */
        default void onResumedActivityChange(ComponentName componentName,
                RunningTaskInfo taskInfo, boolean alive) {}

        /**
         * Called when the started activity state is changed.
         *
         * @param componentName The component of the started activity.
         * @param taskInfo The info of current task.
         * @param alive Set {@code true} for {@code onStart}, or {@code false} for {@code onStop}.
         */
        default void onStartedActivityChange(ComponentName componentName,
                RunningTaskInfo taskInfo, boolean alive) {}

        /** Gets the handler to post callbacks to, or null to call them directly. */
        Handler getHandler();
    }

    /**
     * The one observer handed to the service for all listeners; its callbacks take the listener
     * list's lock, so dispatch, registration and unregistration never interleave.
     */
    private final class ActivityObserverStub extends ActivityObserverWrapper {
        @Override
        public void onTopResumedActivityChange(ComponentName componentName,
                RunningTaskInfo taskInfo, boolean isResumed) {
            synchronized (mActivityStateChangedListeners) {
                for (OnActivityStateChangedListener listener
                        : new ArrayList<>(mActivityStateChangedListeners)) {
                    if (listener.getHandler() != null) {
                        listener.getHandler().post(() -> listener.onTopResumedActivityChange(
                                componentName, taskInfo, isResumed));
                    } else {
                        // Without a handler the callback runs synchronously on the calling thread
                        // while the list lock is still held.
                        listener.onTopResumedActivityChange(componentName, taskInfo, isResumed);
                    }
                }
            }
        }

        @Override
        public void onActivityStateChange(int hashCode, ComponentName componentName,
                RunningTaskInfo taskInfo, int state) {
            synchronized (mActivityStateChangedListeners) {
                // The executor is chosen from the previous state before the map is updated below;
                // updating first would compare the new state with itself.
                ActivityStateChangeExecutor stateChangeExecutor =
                        getActivityStateChangeExecutorLocked(hashCode, componentName, state,
                                taskInfo);
                // STOPPED ends tracking for that hash code, so a later start counts as a first
                // sighting; every other state is stored as the new last state.
                if (isState(state, ActivityState.STOPPED)) {
                    lastActivityStates.remove(hashCode);
                } else {
                    lastActivityStates.put(hashCode, state);
                }
                if (stateChangeExecutor != null) {
                    for (OnActivityStateChangedListener listener
                            : new ArrayList<>(mActivityStateChangedListeners)) {
                        if (listener.getHandler() != null) {
                            // The posted executor captures this event's values, so it runs later
                            // with these arguments even if further events arrive first.
                            listener.getHandler().post(() -> stateChangeExecutor.execute(listener));
                        } else {
                            stateChangeExecutor.execute(listener);
                        }
                    }
                }
            }
        }

        /**
         * Maps an activity's hash code to the ordinal of its last reported state; entries are
         * removed on STOPPED and all are cleared on each register and on the last unregister. Read
         * and written only while holding the listener list's lock.
         */
        private ArrayMap<Integer, Integer> lastActivityStates = new ArrayMap<>();

        private void clearActivityStatesLocked() {
            lastActivityStates.clear();
        }

        /**
         * States arrive as plain ints and are compared with the ActivityState ordinal, so the int
         * encoding must match the enum's declaration order.
         */
        private boolean isState(int state, ActivityState desired) {
            return state == desired.ordinal();
        }

        /**
         * This creates a states machine to transition from last to current state.
         */
        private ActivityStateChangeExecutor getActivityStateChangeExecutorLocked(int hashCode,
                ComponentName componentName, int state, RunningTaskInfo taskInfo) {
            // With no remembered state the callbacks replay the steps needed to reach the new
            // state: STARTED and PAUSED report started, RESUMED reports started then resumed, and
            // any other state reports nothing. Example: hash 42 first reported as RESUMED gives
            // onStartedActivityChange(true) then onResumedActivityChange(true), and 42 is then
            // stored as RESUMED.
            if (!lastActivityStates.containsKey(hashCode)) {
                return listener -> {
                    if (isState(state, ActivityState.STARTED)) {
                        listener.onStartedActivityChange(componentName, taskInfo, true);
                    } else if (isState(state, ActivityState.RESUMED)) {
                        listener.onStartedActivityChange(componentName, taskInfo, true);
                        listener.onResumedActivityChange(componentName, taskInfo, true);
                    } else if (isState(state, ActivityState.PAUSED)) {
                        listener.onStartedActivityChange(componentName, taskInfo, true);
                    }
                };
            } else if (isState(lastActivityStates.get(hashCode), ActivityState.STARTED)
                    || isState(lastActivityStates.get(hashCode), ActivityState.PAUSED)) {
                return listener -> {
                    if (isState(state, ActivityState.STOPPED)) {
                        listener.onStartedActivityChange(componentName, taskInfo, false);
                    } else if (isState(state, ActivityState.RESUMED)) {
                        listener.onResumedActivityChange(componentName, taskInfo, true);
                    }
                };
            } else if (isState(lastActivityStates.get(hashCode), ActivityState.RESUMED)) {
                return listener -> {
                    if (isState(state, ActivityState.STOPPED)) {
                        listener.onResumedActivityChange(componentName, taskInfo, false);
                        listener.onStartedActivityChange(componentName, taskInfo, false);
                    } else if (isState(state, ActivityState.STARTED)) {
                        listener.onResumedActivityChange(componentName, taskInfo, false);
                    } else if (isState(state, ActivityState.PAUSED)) {
                        listener.onResumedActivityChange(componentName, taskInfo, false);
                    }
                };
            } else {
                // Any other remembered state makes the event fail with a RuntimeException thrown
                // inside the observer callback, before the map is updated.
                throw new RuntimeException(
                        lastActivityStates.get(hashCode) + " isn't supported");
            }
        }
    }

    /**
     * A deferred set of callbacks for one transition, applied to each listener in turn.
     */
    private interface ActivityStateChangeExecutor {
        void execute(OnActivityStateChangedListener listener);
    }

    /**
     * Created with the manager, so every listener shares one observer and one map of remembered
     * states.
     */
    private ActivityObserverStub mActivityObserverStub = new ActivityObserverStub();
    /**
     * Its monitor is the lock for this list and for the stub's remembered states.
     */
    private List<OnActivityStateChangedListener>
            mActivityStateChangedListeners = new ArrayList<>();

    /**
     * Register a listener to observe the activity states of processes.
     *
     * @param listener Callback for state changed.
     */
    public void registerActivityStateChangedListener(OnActivityStateChangedListener listener) {
        registerActivityStateChangedListener(listener, null);
    }

    /**
     * Register a listener to observe the activity states of processes.
     *
     * @param listener Callback for state changed.
     * @param interestingPackages Packages passed to the service to observe; may be null.
     */
    public void registerActivityStateChangedListener(OnActivityStateChangedListener listener,
            List<String> interestingPackages) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (mActivityStateChangedListeners) {
            // Duplicates are ignored, so a listener is notified once per event and a single
            // unregister call removes it.
            if (!mActivityStateChangedListeners.contains(listener)) {
                mActivityStateChangedListeners.add(listener);
            }
            // Clearing remembered states makes later events count as first sightings. Every
            // registration, even of an already-added listener, registers the same stub with the
            // service again and passes this call's interestingPackages.
            mActivityObserverStub.clearActivityStatesLocked();
            try {
                mService.registerActivityObserver(mActivityObserverStub, interestingPackages);
            } catch (RemoteException ex) {
                // A remote failure is rethrown as a runtime exception after the listener has
                // already been added to the list.
                throw ex.rethrowFromSystemServer();
            }
        }
    }

    /** Unregister the state changed listener. */
    public void unregisterActivityStateChangedListener(OnActivityStateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (mActivityStateChangedListeners) {
            if (mActivityStateChangedListeners.contains(listener)) {
                mActivityStateChangedListeners.remove(listener);
                // The observer stays registered with the service until the last listener is
                // removed; only then are states cleared and the stub unregistered.
                if (mActivityStateChangedListeners.isEmpty()) {
                    mActivityObserverStub.clearActivityStatesLocked();
                    try {
                        mService.unregisterActivityObserver(mActivityObserverStub);
                    } catch (RemoteException ex) {
                        throw ex.rethrowFromSystemServer();
                    }
                }
            } else if (DEBUG) {
                // Unknown listeners are ignored; this warning is logged only on debuggable builds.
                Log.w(TAG, "The " + listener + " have been unregistered");
            }
        }
    }

    /**
     * Triggers an ANR of the current process manually with the given reason.
     */
    public void appNotRespondByManually(String reason) {
        try {
            // The current process is identified by Application.getProcessName(); a remote failure
            // is only logged.
            mService.appNotRespondByManually(Application.getProcessName(), reason);
        } catch (RemoteException e) {
            Log.e(TAG, "Trigger ANR manually failed, reason= " + reason + "\n" + e);
        }
    }

    /**
     * Returns whether or not the {@code activity} is in multi-windowing mode, See isInMultiWindowMode().
     *
     * @hide
     */
    public static boolean isInMultiWindowModeForSystemApp(Activity activity) {
        // Static pass-through that needs no manager instance.
        return activity.isInMultiWindowModeForSystemApp();
    }
}
