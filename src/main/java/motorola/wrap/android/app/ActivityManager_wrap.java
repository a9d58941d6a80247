package motorola.wrap.android.app;

import android.annotation.SystemApi;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Wrapper for ActivityManager
 *
 * {@hide}
 */
@SystemApi
public class ActivityManager_wrap {

    /**
     * {@see ActivityManager#resumeAppSwitches()}
     */
    public static void resumeAppSwitches(ActivityManager am) throws RemoteException {
        // The am argument is never used; the static method acts on the system service directly.
        ActivityManager.resumeAppSwitches();
    }

    /**
     * register ProcessObserver_wrap
     * @param am
     * @param observer
     * @throws RemoteException
     */
    public static void registerProcessObserver(ActivityManager am,
            ProcessObserver_wrap observer) throws RemoteException {
        // The same Stub instance is passed on register and unregister, so unregistering with the
        // same wrapper matches the earlier registration.
        ActivityManager.getService().registerProcessObserver(observer.getProcessObserver());
    }

    /**
     * unregister ProcessObserver_wrap
     * @param am
     * @param observer
     * @throws RemoteException
     */
    public static void unregisterProcessObserver(ActivityManager am,
                ProcessObserver_wrap observer) throws RemoteException {
        // Must be given the same wrapper instance that was registered, since the service sees only
        // the Stub it holds.
        ActivityManager.getService().unregisterProcessObserver(observer.getProcessObserver());
    }

    /**
     * Starts the activity of the given task from recents with the given options.
     * @param am
     * @param taskId
     * @param bOptions
     * @throws RemoteException
     */
    public static void startActivityFromRecents(ActivityManager am,
                int taskId, Bundle bOptions) throws RemoteException {
       // Goes straight to the service binder; am is ignored and failures surface as
       // RemoteException.
       ActivityManager.getService().startActivityFromRecents(taskId, bOptions);
    }
}
