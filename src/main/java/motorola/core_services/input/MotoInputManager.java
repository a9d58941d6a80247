/*
 * Reads the stylus pen state from the input service and passes its state-change callbacks on to
 * registered app listeners. getInstance builds one shared object, tied to the application context
 * and the input manager's binder service. The first registration registers one binder stub with
 * the service and creates the delegate list. After that, each change the stub receives is handed
 * by onStylusPenStateChanged to every delegate, which reposts it as a message so the app listener
 * runs on its chosen looper. Unregistering removes a delegate and drops its queued messages, and
 * every access to the two listener fields holds mStylusPenStateLock.
 */
package motorola.core_services.input;

import android.content.Context;
import android.hardware.input.IInputManager;
import android.hardware.input.IStylusPenStateChangedListener;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MotoInputManager {

    private static final String TAG = MotoInputManager.class.getSimpleName();
    /**
     * True on debuggable builds, where each received state change is logged.
     */
    private static final boolean DEBUG = Build.IS_DEBUGGABLE;

    /**
     * Listens for changes in stylus pen state.
     */
    public interface OnStylusPenStateChangedListener {
        /**
         * Called whenever the stylus pen state changes.
         * @param state The new stylus pen state.
         */
        public void onStylusPenStateChanged(int state);
    }

    /** Singleton instance. */
    private static MotoInputManager sInstance;

    private final Context mContext;
    private final IInputManager mService;

    /**
     * Get an instance of the <code>MotoInputManager</code> class.
     *
     * @param context The application's context.
     * @return An instance of <code>MotoInputManager</code>.
     */
    public static MotoInputManager getInstance(Context context) {
        // The class lock makes the null check and the construction one step, so concurrent first
        // calls share one instance; later calls ignore their context argument.
        synchronized (MotoInputManager.class) {
            if (sInstance == null) {
                sInstance = new MotoInputManager(context);
            }
        }
        return sInstance;
    }

    private MotoInputManager(Context context) {
        // The long-lived singleton keeps the application context rather than the caller's context,
        // which may be short-lived.
        mContext = context.getApplicationContext();
        InputManager im = (InputManager) mContext.getSystemService(
                Context.INPUT_SERVICE);
        // The input manager's binder interface is kept and called directly for every stylus
        // request.
        mService = im.getService();
    }

    public int getStylusPenState() {
        try {
            // This is a synchronous remote call that returns whatever int the service reports.
            return mService.getStylusPenState();
        } catch (RemoteException ex) {
            // rethrowFromSystemServer turns the checked RemoteException into an unchecked one; the
            // throw keyword satisfies the compiler's need for a return or throw.
            throw ex.rethrowFromSystemServer();
        }
    }

    /**
     * Binder-side receiver registered with the service; each incoming call is forwarded to the
     * outer instance's fan-out method.
     */
    private final class StylusPenStateChangedListener
            extends IStylusPenStateChangedListener.Stub {

        @Override
        public void onStylusPenStateChanged(int state) {
            MotoInputManager.this.onStylusPenStateChanged(state);
        }
    }

    private static final class OnStylusPenStateChangedListenerDelegate
            extends Handler {
        /**
         * This is the only message code this handler sends or handles; other codes fall through
         * the switch and are ignored.
         */
        private static final int MSG_STYLUS_PEN_STATE_CHANGED = 10;

        public final OnStylusPenStateChangedListener mListener;

        public OnStylusPenStateChangedListenerDelegate(OnStylusPenStateChangedListener listener,
            Handler handler) {
            // Callbacks run on the given handler's looper, or else on the looper of the thread
            // that registered.
            super(handler != null ? handler.getLooper() : Looper.myLooper());
            mListener = listener;
        }

        public void sendStylusPenStateChanged(int state) {
            // The state travels in arg1 and arg2 is unused, so the binder thread only queues a
            // message and returns before the listener runs.
            obtainMessage(MSG_STYLUS_PEN_STATE_CHANGED, state, 0).sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_STYLUS_PEN_STATE_CHANGED:
                    mListener.onStylusPenStateChanged(msg.arg1);
                    break;
            }
        }
    }

    /**
     * Guards both the stub field and the delegate list below.
     */
    private final Object mStylusPenStateLock = new Object();

    private StylusPenStateChangedListener mStylusPenStateChangedListener;
    private List<OnStylusPenStateChangedListenerDelegate> mOnStylusPenStateChangedListeners;

    private void onStylusPenStateChanged(int state) {

        if (DEBUG) {
            Log.d(TAG, "Received stylus pen state changed: state=" + state);
        }

        // Holding the lock keeps register and unregister from changing the list mid-loop, while
        // app code never runs under it, since each delegate only posts a message.
        synchronized (mStylusPenStateLock) {
            // Stays null until the first registration, so changes that arrive earlier reach no
            // one.
            if (mOnStylusPenStateChangedListeners != null) {
                for (OnStylusPenStateChangedListenerDelegate listener
                        : mOnStylusPenStateChangedListeners) {
                    listener.sendStylusPenStateChanged(state);
                }
            }
        }
    }

    /**
     * Add a listener to be notified when the stylus pen state changes.
     *
     * @param listener The listener to add.
     * @param handler The handler to deliver callbacks on, or null for the current looper.
     */
    public void registerStylusPenStateChangedListener(
            OnStylusPenStateChangedListener listener, Handler handler) {

        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mStylusPenStateLock) {

            // Setup happens lazily on the first registration, and later registrations reuse the
            // same remote stub.
            if (mOnStylusPenStateChangedListeners == null) {
                initializeStylusPenStateListenerLocked();
            }

            // Matching is by listener identity, so registering the same listener again, even with
            // another handler, keeps the first delegate and its looper.
            int idx = findOnStylusPenStateChangedListenerLocked(listener);
            if (idx < 0) {
                OnStylusPenStateChangedListenerDelegate d =
                        new OnStylusPenStateChangedListenerDelegate(listener, handler);
                mOnStylusPenStateChangedListeners.add(d);
            }
        }
    }

    /**
     * Remove a listener for changes to the stylus pen state.
     *
     * @param listener The listener to remove.
     */
    public void unregisterOnStylusPenStateChangedListener(
            OnStylusPenStateChangedListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mStylusPenStateLock) {

            int idx = findOnStylusPenStateChangedListenerLocked(listener);
            if (idx >= 0) {
                OnStylusPenStateChangedListenerDelegate d =
                        mOnStylusPenStateChangedListeners.remove(idx);
                // Clearing queued messages stops a change that was posted before removal from
                // reaching the listener afterwards.
                d.removeCallbacksAndMessages(null);
            }
        }
    }

    private void initializeStylusPenStateListenerLocked() {

        StylusPenStateChangedListener listener =
            new StylusPenStateChangedListener();

        try {
            // If this throws, both fields stay null, so the next registration tries the remote
            // setup again.
            mService.registerStylusPenStateChangedListener(listener);
        } catch (RemoteException re) {
            throw re.rethrowFromSystemServer();
        }

        // The fields are set only after the service accepted the stub, and the field keeps a
        // reference to the registered stub.
        mStylusPenStateChangedListener = listener;
        mOnStylusPenStateChangedListeners =
                new ArrayList<OnStylusPenStateChangedListenerDelegate>();
    }

    private int findOnStylusPenStateChangedListenerLocked(
            OnStylusPenStateChangedListener listener) {
        // A null list counts as empty, so an unregister before any register finds index -1 and
        // does nothing.
        final int N = mOnStylusPenStateChangedListeners == null
                ? 0 : mOnStylusPenStateChangedListeners.size();
        for (int i = 0; i < N; i++) {
            // This compares references, not equals(), so only the exact registered object matches.
            if (mOnStylusPenStateChangedListeners.get(i).mListener == listener) {
                return i;
            }
        }
        return -1;
    }
}
