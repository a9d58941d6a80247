/*
 * Wraps a vendor hardware service that controls the rear light and touch-edge behaviour, and
 * passes its grip callbacks on to app callbacks. getInstance builds one shared object from the
 * application context and the service reached through the "moto_ext_hw_service" system service.
 * Each setter logs its arguments at verbose level and then forwards them with the shared TOKEN
 * binder, several adding the caller's package name; remote failures are logged and swallowed. One
 * static RemoteCallback is both the token and the receiver of service callbacks: the first
 * DisplayTouchCallback registered registers it with the service, and removing the last one
 * unregisters it. sendResult routes each incoming bundle to the callbacks by module and method
 * name.
 */
package motorola.core_services.misc;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.misc.IMotoExtHwService;
import com.motorola.misc.MotoExtHwManagerCore;

import java.util.ArrayList;
import java.util.Arrays;

public class MotoExtHwManager {

    private static final String TAG = MotoExtHwManager.class.getSimpleName();

    private static final boolean DEBUG = Build.IS_DEBUGGABLE;

    /** Singleton instance. */
    private static MotoExtHwManager sInstance;

    private final Context mContext;

    /**
     * Binder interface taken from MotoExtHwManagerCore, which every public method calls.
     */
    private final IMotoExtHwService mService;

    /**
     * getHandler picks the thread for delivery; a null handler means onHoldGripChange is called
     * directly on the thread that runs sendResult.
     */
    public static interface DisplayTouchCallback {
        public void onHoldGripChange(int edge);
        public Handler getHandler();
    }

    public static final class RemoteCallback extends IRemoteCallback.Stub {
        /**
         * These bundle keys name the target callback group and the method to invoke.
         */
        public static final String CALLBACK_KEY_MODULE_NAME = "callback_module";
        public static final String CALLBACK_KEY_METHOD_NAME = "callback_method";

        /**
         * Reached only through the static sRemoteCallback, so every manager shares it; code guards
         * it by synchronizing on the list itself.
         */
        private ArrayList<DisplayTouchCallback> mDisplayTouchCallbacks = new ArrayList<>();

        private final boolean dispatchDisplayTouchCallback(Bundle data, final DisplayTouchCallback callback) {
            // A missing or empty method name returns false, which makes sendResult stop before any
            // callback is invoked.
            String callback_method = data.getString(CALLBACK_KEY_METHOD_NAME);
            if (TextUtils.isEmpty(callback_method)) {
                Log.w(TAG, "wrong remote callback method:" + data);
                return false;
            }

            Handler handler = callback.getHandler();

            // Example: the bundle {callback_module="DisplayTouchCallback",
            // callback_method="onHoldGripChange", edge=1} gives each callback onHoldGripChange(1);
            // if "edge" is missing, the value is -1.
            if ("onHoldGripChange".equals(callback_method)) {
                final int edge = data.getInt("edge", -1);
                if (handler == null) {
                    // Without a handler, the call runs synchronously while sendResult still holds
                    // the list lock.
                    callback.onHoldGripChange(edge);
                } else {
                    // With a handler, the call is posted and runs later on that handler's thread;
                    // edge is captured as a final local for the Runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onHoldGripChange(edge);
                        }
                    });
                }
                return true;
            }

            Log.w(TAG, "unknown remote callback method:" + data);
            return false;
        }

        @Override
        public void sendResult(Bundle data) {
            // The module name picks which callback group handles the bundle; only
            // "DisplayTouchCallback" is recognised.
            String callback_module = data.getString(CALLBACK_KEY_MODULE_NAME);

            if (TextUtils.isEmpty(callback_module)) {
                Log.w(TAG, "wrong remote callback module:" + data);
                return;
            }

            if ("DisplayTouchCallback".equals(callback_module)) {
                synchronized (sRemoteCallback.mDisplayTouchCallbacks) {
                    // A copy is iterated because a callback run inline may register or unregister
                    // on the same thread, which re-enters this lock and would otherwise change the
                    // list mid-loop.
                    for (DisplayTouchCallback callback : new ArrayList<>(mDisplayTouchCallbacks)) {
                        // The result depends only on the bundle, so a bad method name stops at the
                        // first callback and none receives it.
                        if (!dispatchDisplayTouchCallback(data, callback)) {
                            break;
                        }
                    }
                    return;
                }
            }

            Log.w(TAG, "unknown remote callback module:" + data);
        }
    }

    /**
     * One instance per process, shared by every manager.
     */
    private static final RemoteCallback sRemoteCallback = new RemoteCallback();

    /**
     * The stub's binder is passed with every service call and is also what gets registered for
     * display-touch callbacks.
     */
    private static final IBinder TOKEN = sRemoteCallback.asBinder();

    /**
     * Get an instance of the <code>MotoExtHwManager</code> class.
     *
     * @param context The application's context.
     * @return An instance of <code>MotoExtHwManager</code>.
     */
    public static MotoExtHwManager getInstance(Context context) {
        synchronized (MotoExtHwManager.class) {
            if (sInstance == null) {
                sInstance = new MotoExtHwManager(context);
            }
        }
        return sInstance;
    }

    private MotoExtHwManager(Context context) {
        mContext = context.getApplicationContext();
        // The cast expects the object registered under that service name to be a
        // MotoExtHwManagerCore.
        MotoExtHwManagerCore motoExthwManagerCore = (MotoExtHwManagerCore) mContext.getSystemService(
            "moto_ext_hw_service");
        mService = motoExthwManagerCore.getService();
    }

    /**
     * The service registration fails softly, so the local list can hold callbacks while the
     * service never learned of TOKEN.
     */
    private void registerDisplayTouchCallback() {
        try {
            mService.registerDisplayTouchCallback(TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to registerDisplayTouchCallback", re);
        }
    }

    private void unregisterDisplayTouchCallback() {
        try {
            mService.unregisterDisplayTouchCallback(TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to unregisterDisplayTouchCallback", re);
        }
    }

    /**
     * Set moto rear light
     * @param id The light id in string
     * @param type Light type
     * @param param Action params
     */
    public void setMotoRearLight(String id, int type, int[] param) {
        if (mContext != null) {
            Log.v(TAG, "setMotoRearLight id = " + id + ", type = " + type +
                ", param = " + Arrays.toString(param) +
                ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // id, type and param are passed unchanged; no validation happens on this side.
            mService.setMotoRearLight(id, type, param, TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to setMotoRearLight", re);
        }
    }

    /**
     * Corner suppression modes.
     */
    public static final int CORNER_SUPPRESSION_MODE_INVALID = -1;
    public static final int CORNER_SUPPRESSION_MODE_DISABLE = 0;
    public static final int CORNER_SUPPRESSION_MODE_ENABLE = 1;

    /**
     * Corner suppression priority: Default.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_DEFAULT = 0;

    /**
     * Corner suppression priority: Global.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_GLOBAL = 50;

    /**
     * Corner suppression priority: The calling app.
     */
    public static final int CORNER_SUPPRESSION_PRIORITY_APP = 100;

    /**
     * Check whether the corner suppression API is supported
     * @return Whether the corner suppression API is supported
     *
     */
    public boolean isCornerSuppressionSupported() {
        // Stays false when the service is null or the call fails, so callers see any failure as
        // unsupported.
        boolean isSupported = false;

        if (mService != null) {
            try {
                isSupported = mService.isCornerSuppressionSupported();
            } catch (RemoteException re) {
                Log.w(TAG, "Failed to call isCornerSuppressionSupported", re);
            }
        }

        return isSupported;
    }

    /**
     * Set screen corner suppression.
     *
     * @param mode   Suppression mode.
     * @param priority   Suppression priority.
     *
     */
    public void setCornerSuppression(int mode, int priority) {
        if (mContext != null) {
            Log.v(TAG, "setEdgeSuppression mode = " + mode + ", priority = " + priority +
                ", TOKEN = " + TOKEN + " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // mode and priority are expected to come from the constants above but are not checked
            // here.
            mService.setCornerSuppression(mode, priority, mContext.getOpPackageName(), TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to setCornerSuppression", re);
        }
    }

    /**
     * Disable grip suppress.
     *
     * @param edge   Suppress edge.
     * @param leftStart   Left start.
     * @param leftEnd   Left end.
     * @param rightStart   Right start.
     * @param rightEnd   Right end.
     */
    public void disableGripSuppress(int edge, int leftStart, int leftEnd, int rightStart, int rightEnd) {
        if (mContext != null) {
            Log.v(TAG, "disableGripSuppress edge = " + edge
                    + ", leftStart = " + leftStart
                    + ", leftEnd = " + leftEnd
                    + ", rightStart = " + rightStart
                    + ", rightEnd = " +  rightEnd
                    + ", TOKEN = " + TOKEN
                    + " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // All four bounds and the edge are forwarded unchanged, together with the caller's
            // package name.
            mService.disableGripSuppress(edge, leftStart, leftEnd, rightStart, rightEnd,
                        mContext.getOpPackageName(), TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to disableGripSuppress", re);
        }
    }

    /**
     * Set waterfall display hold distance.
     *
     * @param mm   Waterfall display hold distance in mm.
     */
    public void setWaterfallDisplayHoldDistance(float mm) {
        if (mContext != null) {
            Log.v(TAG, "setWaterfallDisplayHoldDistance mm = " + mm + ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // The distance is sent as a float in millimetres, with no range check.
            mService.setWaterfallDisplayHoldDistance(mm, TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to setWaterfallDisplayHoldDistance", re);
        }
    }

    /**
     * Set waterfall display grip suppression distance.
     *
     * @param pixel   Waterfall display grip suppression distance in pixels.
     */
    public void setWaterfallDisplayGripSuppressionDistance(int pixel) {
        if (mContext != null) {
            Log.v(TAG, "setWaterfallDisplayGripSuppressionDistance pixel = " + pixel + ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // The distance is sent in pixels, with no range check.
            mService.setWaterfallDisplayGripSuppressionDistance(pixel, TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to setWaterfallDisplayGripSuppressionDistance", re);
        }
    }

    /**
     * Enable or disable stylus palm handling.
     *
     * @param value   Stylus palm setting passed to the service.
     */
    public void enableStylusPalm(int value) {
        if (mContext != null) {
            Log.v(TAG, "enableStylusPalm value = " + value + ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }

        try {
            // The value is passed through as given, together with the caller's package name.
            mService.enableStylusPalm(value, mContext.getOpPackageName(), TOKEN);
        } catch (RemoteException re) {
            Log.w(TAG, "Failed to enableStylusPalm", re);
        }
    }

    public void registerDisplayTouchCallback(DisplayTouchCallback callback) {
        if (mContext != null) {
            Log.v(TAG, "registerDisplayTouchCallback callback = " + callback + ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }
        synchronized (sRemoteCallback.mDisplayTouchCallbacks) {
            // The size is taken before the add, so a value of zero marks the move from no
            // callbacks to one.
            int size = sRemoteCallback.mDisplayTouchCallbacks.size();

            // contains uses equals, so a duplicate is ignored and does not cause a second remote
            // registration.
            if (sRemoteCallback.mDisplayTouchCallbacks.contains(callback)) {
                return;
            }

            sRemoteCallback.mDisplayTouchCallbacks.add(callback);
            // Remote registration happens inside the lock, so a concurrent unregister cannot
            // interleave with the first-callback check.
            if (size == 0) {
                registerDisplayTouchCallback();
            }
        }
    }

    public void unregisterDisplayTouchCallback(DisplayTouchCallback callback) {
        if (mContext != null) {
            Log.v(TAG, "unregisterDisplayTouchCallback callback = " + callback + ", TOKEN = " + TOKEN +
                " by (" + mContext.getOpPackageName() + ")");
        }
        synchronized (sRemoteCallback.mDisplayTouchCallbacks) {
            // remove returns false for a callback that was never added, which then leaves the
            // service untouched.
            if (sRemoteCallback.mDisplayTouchCallbacks.remove(callback)) {
                // Example: registering A and B causes one remote register, unregistering A causes
                // nothing, and unregistering B causes the remote unregister.
                if (sRemoteCallback.mDisplayTouchCallbacks.size() == 0) {
                    unregisterDisplayTouchCallback();
                }
            }
        }
    }
}
