/*
 * Adapts the system process observer interface to plain overridable methods. A subclass overrides
 * only the hooks it needs, and the inner observer handed out by getProcessObserver forwards each
 * incoming callback to them. Pass the same observer object when registering and unregistering.
 */
package motorola.wrap.android.app;

import android.annotation.SystemApi;
import android.app.IProcessObserver;

@SystemApi
public class ProcessObserver_wrap {

    /**
     * One observer per wrapper: each callback calls the outer hook of the same name with unchanged
     * arguments, and the empty base hooks drop any event a subclass does not override.
     */
    private IProcessObserver.Stub mObserver = new IProcessObserver.Stub() {
        @Override
        public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
            ProcessObserver_wrap.this.onForegroundActivitiesChanged(pid, uid,
                    foregroundActivities);
        }

        @Override
        public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
            ProcessObserver_wrap.this.onForegroundServicesChanged(pid, uid, serviceTypes);
        }

        @Override
        public void onProcessDied(int pid, int uid) {
            ProcessObserver_wrap.this.onProcessDied(pid, uid);
        }
    };

    /**
     * return {@link IProcessObserver.Stub}
     * @return
     */
    public IProcessObserver.Stub getProcessObserver() {
        return mObserver;
    }

    /**
     * {@see IProcessObserver#onForegroundActivitiesChanged(int, int, boolean)}
     */
    public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
    }

    /**
     * {@see IProcessObserver#onForegroundServicesChanged(int, int, int)}
     */
    public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
    }

    /**
     * {@see IProcessObserver#onProcessDied(int, int)}
     */
    public void onProcessDied(int pid, int uid) {
    }

}
