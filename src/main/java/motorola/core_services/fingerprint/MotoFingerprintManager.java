/*
 * Keeps one process-wide client for the fingerprint service's FOD indicator, tap, touch and
 * start-state calls. Each registered client callback is wrapped in a FodCallbackDelegate binder,
 * which is handed to IFingerprintService and also kept in mDelegates. When the service calls
 * sendResult with a Bundle, the delegate posts the work to the main-looper handler. It checks that
 * it is still in mDelegates, then calls the client callback. The other methods forward the request
 * with this app's op package name and return false when no service is connected. RemoteException
 * is rethrown through rethrowFromSystemServer, and mDelegates is guarded by locking on itself.
 */
package motorola.core_services.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.IFingerprintService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.util.Slog;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class MotoFingerprintManager {
    /**
     * Because this is true, sendResult always logs each dispatch. The add, remove and show methods
     * log whether or not it is set.
     */
    private static final boolean DEBUG = true;
    /**
     * Bundle keys that sendResult reads. Bundle.getBoolean returns false for a missing key, so a
     * result without the key is delivered as false.
     */
    private static final String EXTRA_ACQUIRING = "acquiring";
    private static final String EXTRA_FOD_START = "fod_start";
    private static final String EXTRA_VISIBLE = "visible";
    private static final String PERMISSION_ACCESS_FOD = "com.motorola.permission.ACCESS_FOD";
    private static final String TAG = MotoFingerprintManager.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance, so there is at most one instance per
     * process.
     */
    private static MotoFingerprintManager sInstance;
    /**
     * Holds every delegate that add or register created and remove or unregister has not yet
     * dropped. sendResult also uses it to decide whether a result is still wanted. All access is
     * synchronized on the list itself.
     */
    private final ArrayList<FodCallbackDelegate> mDelegates;
    /**
     * Bound to the main looper in the constructor, so every client callback runs on the main
     * thread whatever binder thread delivered the result.
     */
    private Handler mHandler;
    private final Context mContext;
    /**
     * Can be null if FingerprintManager.getService returns null. In that case the register methods
     * only log a warning and the delegates are stored locally without reaching the service.
     */
    private final IFingerprintService mService;

    // Receives results from the fingerprint service and forwards them to the client callback on the main thread.
    private class FodCallbackDelegate extends IRemoteCallback.Stub {
        /**
         * Only one of these three fields is non-null in each delegate the shown methods create, so
         * each delegate fires a single kind of client callback.
         */
        final AcquireStateCallback mAcquireStateCallback;
        final FodStartStateCallback mStartStateCallback;
        final FodIndicatorVisibleCallback mVisibleStateCallback;

        /**
         * Used by the acquire and visible add methods, which each pass null for the other
         * argument.
         */
        public FodCallbackDelegate(AcquireStateCallback acquireStateCallback, FodIndicatorVisibleCallback visibleStateCallback) {
            mAcquireStateCallback = acquireStateCallback;
            mVisibleStateCallback = visibleStateCallback;
            mStartStateCallback = null;
        }

        public FodCallbackDelegate(FodStartStateCallback startStateCallback) {
            mStartStateCallback = startStateCallback;
            mAcquireStateCallback = null;
            mVisibleStateCallback = null;
        }

        /**
         * Called by the service, possibly on a binder thread. The result is not delivered inline
         * but posted to mHandler, so the client sees it on the main thread. A null Bundle is
         * dropped once the posted task runs.
         */
        public void sendResult(Bundle data) throws RemoteException {
            // Read once here for the debug log lines of the posted lambda.
            final String packageName = mContext != null ? mContext.getOpPackageName() : null;

            if (mHandler != null) {
                mHandler.post(() -> {
                    // Holding the lock while the client callback runs makes any add or remove call
                    // from another thread wait until the callback returns. A callback that calls
                    // add or remove on the main thread re-enters the same monitor, which Java
                    // allows.
                    synchronized (mDelegates) {
                        // Skip delegates that were unregistered before the posted result ran.
                        if (mDelegates.contains(FodCallbackDelegate.this) && data != null) {
                            if (mAcquireStateCallback != null) {
                                boolean acquiring = data.getBoolean(EXTRA_ACQUIRING);
                                if (DEBUG) {
                                    Slog.v(TAG, "onAcquiringStateChanged(" + acquiring
                                            + ") with callback=" + mAcquireStateCallback + " to ("
                                            + packageName + ")");
                                }
                                mAcquireStateCallback.onAcquiringStateChanged(acquiring);
                            }
                            if (mVisibleStateCallback != null) {
                                boolean shown = data.getBoolean(EXTRA_VISIBLE);
                                if (DEBUG) {
                                    Slog.v(TAG, "onFodIndicatorVisibleStateChanged(" + shown
                                            + ") with callback=" + mVisibleStateCallback + " to ("
                                            + packageName + ")");
                                }
                                mVisibleStateCallback.onFodIndicatorVisibleStateChanged(shown);
                            }
                            if (mStartStateCallback != null) {
                                boolean start = data.getBoolean(EXTRA_FOD_START);
                                if (DEBUG) {
                                    Slog.v(TAG, "onFodStartStateChanged(" + start
                                            + ") with callback=" + mStartStateCallback + " to ("
                                            + packageName + ")");
                                }
                                mStartStateCallback.onFodStartStateChanged(start);
                            }
                        }
                    }
                });
            }
        }
    }

    public interface FodIndicatorVisibleCallback {
        void onFodIndicatorVisibleStateChanged(boolean visible);
    }

    public interface FodStartStateCallback {
        void onFodStartStateChanged(boolean isStart);
    }

    public interface AcquireStateCallback {
        void onAcquiringStateChanged(boolean isAcquiring);
    }

    /**
     * The first caller's context creates the singleton. Context arguments on later calls are
     * ignored.
     */
    public static MotoFingerprintManager getInstance(Context context) {
        synchronized (MotoFingerprintManager.class) {
            if (sInstance == null) {
                sInstance = new MotoFingerprintManager(context);
            }
            return sInstance;
        }
    }

    private MotoFingerprintManager(Context context) {
        mDelegates = new ArrayList<>();
        // Keeps the application context rather than the argument itself, so the singleton holds no
        // reference to a shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        mService = ((FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE))
                .getService();
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * Each call builds a new delegate even for a callback already added. Adding the same callback
     * twice therefore gets two results per event until one remove drops both. A null callback is
     * logged and ignored.
     */
    public void addFodAcquireStateCallback(AcquireStateCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "addFodAcquireStateCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            FodCallbackDelegate delegate = new FodCallbackDelegate(callback, null);
            if (mService != null) {
                try {
                    mService.registerAcquireCallback(delegate);
                } catch (RemoteException e) {
                    // The throw happens before mDelegates.add. A registration the service rejected
                    // with a RemoteException is never tracked locally.
                    throw e.rethrowFromSystemServer();
                }
            } else {
                Slog.w(TAG, "addFodAcquireStateCallback(): Service not connected!");
            }
            mDelegates.add(delegate);
        }
    }

    /**
     * Matches by reference, not equals, and unregisters and removes every delegate wrapping this
     * callback. A callback that was never added is a no-op.
     */
    public void removeFodAcquireStateCallback(AcquireStateCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "removeFodAcquireStateCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            // The explicit iterator lets matching entries be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<FodCallbackDelegate> i = mDelegates.iterator();
            while (i.hasNext()) {
                FodCallbackDelegate delegate = i.next();
                if (delegate.mAcquireStateCallback == callback) {
                    if (mService != null) {
                        try {
                            mService.unregisterAcquireCallback(delegate);
                        } catch (RemoteException e) {
                            throw e.rethrowFromSystemServer();
                        }
                    } else {
                        Slog.w(TAG, "removeFodAcquireStateCallback(): Service not connected!");
                    }
                    // Removal comes after the service call. If unregister throws, this delegate
                    // and any later matches stay in mDelegates.
                    i.remove();
                }
            }
        }
    }

    /**
     * Same add pattern as the acquire callback, but the delegate carries only the visibility
     * callback and goes to registerFodIndicatorVisibleCallback.
     */
    public void addFodIndicatorVisibleCallback(FodIndicatorVisibleCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "addFodIndicatorVisibleCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            FodCallbackDelegate delegate = new FodCallbackDelegate(null, callback);
            if (mService != null) {
                try {
                    mService.registerFodIndicatorVisibleCallback(delegate);
                } catch (RemoteException e) {
                    throw e.rethrowFromSystemServer();
                }
            } else {
                Slog.w(TAG, "addFodIndicatorVisibleCallback(): Service not connected!");
            }
            mDelegates.add(delegate);
        }
    }

    /**
     * Same reference-matching removal as removeFodAcquireStateCallback, applied to the visibility
     * callback field.
     */
    public void removeFodIndicatorVisibleCallback(FodIndicatorVisibleCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "removeFodIndicatorVisibleCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            Iterator<FodCallbackDelegate> i = mDelegates.iterator();
            while (i.hasNext()) {
                FodCallbackDelegate delegate = i.next();
                if (delegate.mVisibleStateCallback == callback) {
                    if (mService != null) {
                        try {
                            mService.unregisterFodIndicatorVisibleCallback(delegate);
                        } catch (RemoteException e) {
                            throw e.rethrowFromSystemServer();
                        }
                    } else {
                        Slog.w(TAG, "removeFodIndicatorVisibleCallback(): Service not connected!");
                    }
                    i.remove();
                }
            }
        }
    }

    /**
     * Returns the service's answer, or false without any call when mService is null. Callers
     * cannot tell "refused" from "not connected".
     */
    public boolean showFodIndicator(boolean show) {
        boolean result = false;
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "showFodIndicator show:" + show + " by ("
                            + mContext.getOpPackageName() + ")");
                }
                result = mService.showFodIndicator(show, mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * Same shape as showFodIndicator but forwards to showGlobalFodIndicator. It also returns false
     * when no service is connected.
     */
    public boolean showGlobalFodIndicator(boolean show) {
        boolean result = false;
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "showGlobalFodIndicator show:" + show + " by ("
                            + mContext.getOpPackageName() + ")");
                }
                result = mService.showGlobalFodIndicator(show, mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * Unlike the setters, this query logs nothing. It reports false both when the service says the
     * indicator is hidden and when no service is connected.
     */
    public boolean isFodIndicatorShown() {
        boolean result = false;
        if (mService != null) {
            try {
                result = mService.isFodIndicatorShown(mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * Passes the requireTouch flag and this package to the service. It returns false without a
     * call when mService is null.
     */
    public boolean touchFodMandatory(boolean requireTouch) {
        boolean result = false;
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "touchFodMandatory touchDown:" + requireTouch + " by ("
                            + mContext.getOpPackageName() + ")");
                }
                result = mService.touchFodMandatory(requireTouch, mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * Forwards the whole event to the service.
     */
    public boolean touchFodMandatory(MotionEvent e) {
        // Keeps the boolean overload's rule of returning false when disconnected, but calls
        // touchFodMandatoryV2 with the MotionEvent.
        boolean result = false;
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "touchFodMandatory motionEvent:" + e + " by ("
                            + mContext.getOpPackageName() + ")");
                }
                result = mService.touchFodMandatoryV2(e, mContext.getOpPackageName());
            } catch (RemoteException re) {
                throw re.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * tapType, the down flag and the x, y coordinates are passed through unchanged, with this
     * package appended. An example log line reads "notifyFodOnTap tapType:1 tapDown=true Point(x,
     * y)=Point(540, 1800)".
     */
    public boolean notifyFodOnTap(int tapType, boolean value, int x, int y) {
        boolean result = false;
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "notifyFodOnTap tapType:" + tapType + " tapDown=" + value
                            + " Point(x, y)=Point(" + x + ", " + y + ") by ("
                            + mContext.getOpPackageName() + ")");
                }
                result = mService.notifyFodOnTap(tapType, value, x, y, mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * The only query here that sends no package name. It returns false when mService is null.
     */
    public boolean isFodStart() {
        boolean result = false;
        if (mService != null) {
            try {
                result = mService.isFodStart();
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return result;
    }

    /**
     * Same pattern as the other add methods, but uses the single-argument delegate constructor, so
     * only the start-state callback is set.
     */
    public void registerFodStartStateCallback(FodStartStateCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "registerFodStartStateCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            FodCallbackDelegate delegate = new FodCallbackDelegate(callback);
            if (mService != null) {
                try {
                    mService.registerFodStartStateCallback(delegate);
                } catch (RemoteException e) {
                    throw e.rethrowFromSystemServer();
                }
            } else {
                Slog.w(TAG, "registerFodStartStateCallback(): Service not connected!");
            }
            mDelegates.add(delegate);
        }
    }

    /**
     * Removes every delegate whose start-state callback is this exact object. It follows the same
     * order of service unregister, then local removal.
     */
    public void unregisterFodStartStateCallback(FodStartStateCallback callback) {
        synchronized (mDelegates) {
            if (mContext != null) {
                Slog.v(TAG, "unregisterFodStartStateCallback callback=" + callback + " by ("
                        + mContext.getOpPackageName() + ")");
            }
            if (callback == null) {
                return;
            }
            Iterator<FodCallbackDelegate> i = mDelegates.iterator();
            while (i.hasNext()) {
                FodCallbackDelegate delegate = i.next();
                if (delegate.mStartStateCallback == callback) {
                    if (mService != null) {
                        try {
                            mService.unregisterFodStartStateCallback(delegate);
                        } catch (RemoteException e) {
                            throw e.rethrowFromSystemServer();
                        }
                    } else {
                        Slog.w(TAG, "unregisterFodStartStateCallback(): Service not connected!");
                    }
                    i.remove();
                }
            }
        }
    }

    /**
     * Returns nothing. When mService is null the action is dropped without even the warning the
     * register methods log.
     */
    public void notifyMotBiometricFingerprint(int action) {
        if (mService != null) {
            try {
                if (mContext != null) {
                    Slog.v(TAG, "notifyMotBiometricFingerprint event:" + action + " by ("
                            + mContext.getOpPackageName() + ")");
                }
                mService.notifyMotBiometricFingerprint(action, mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
    }
}
