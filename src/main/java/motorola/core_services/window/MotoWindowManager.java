/*
 * Process-wide wrapper over the window manager service: mouse position, task bounds, cutout
 * queries and extra window type constants. registerShortcutKeyByDisplay registers a shortcut code
 * with the service and records its listener in a map guarded by mShortcutKeyLock. When the service
 * calls the shared callback, the listener for that code is looked up and invoked. Remote failures
 * become null, false or the default cutout mode.
 */
package motorola.core_services.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.IWindowManager;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.motorola.internal.policy.IShortcutServiceByDisplay;

public class MotoWindowManager {
    private static final String TAG = MotoWindowManager.class.getSimpleName();

    private static MotoWindowManager sInstance;

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static MotoWindowManager getInstance(Context context) {
        synchronized (MotoWindowManager.class) {
            if (sInstance == null) {
                sInstance = new MotoWindowManager(context);
            }
        }

        return sInstance;
    }

    private final Context mContext;
    private final IWindowManager mService;

    private MotoWindowManager(Context context) {
        mContext = context.getApplicationContext();
        mService = WindowManagerGlobal.getWindowManagerService();
    }

    /**
     * These pass-throughs return the service's answer as is, falling back to null or false when
     * the binder call throws RemoteException.
     */
    public Bundle getLastMousePosition() {
        try {
            return mService.getLastMousePosition();
        } catch (RemoteException e) {
            // ignore
        }
        return null;
    }

    public Rect getTaskBound(int taskId) {
        try {
            return mService.getTaskBound(taskId);
        } catch (RemoteException e) {
            // ignore
        }
        return null;
    }

    public boolean isTopRunningClippedByCutout() {
        try {
            return mService.isTopRunningClippedByCutout();
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    /**
     * Window type constants with matching static getters, each returning its constant unchanged;
     * the private constructor keeps the class from being instantiated.
     */
    public static class LayoutParams {
        public static final int TYPE_MOTO_TRUSTED_APPS_OVERLAY = 2943;
        public static final int TYPE_SCREEN_RECORD_WINDOW = 2944;
        public static final int TYPE_FOD_MASKING_WINDOW = 2945;
        public static final int TYPE_FOD_ICON_WINDOW = 2946;
        public static final int TYPE_AOD_DREAM = 2950;
        public static final int TYPE_AOD_DREAM_OVERLAY = 2951;
        public static final int TYPE_WATERFALL_FILL = 2952;
        public static final int TYPE_LIGHTS_OVERLAY = 2954;
        public static final int TYPE_WATERFALL_APP = 2955;

        private LayoutParams() {
        }

        public static int getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY() {
            return TYPE_MOTO_TRUSTED_APPS_OVERLAY;
        }

        public static int getConstantInt_TYPE_SCREEN_RECORD_WINDOW() {
            return TYPE_SCREEN_RECORD_WINDOW;
        }

        public static int getConstantInt_TYPE_FOD_MASKING_WINDOW() {
            return TYPE_FOD_MASKING_WINDOW;
        }

        public static int getConstantInt_TYPE_FOD_ICON_WINDOW() {
            return TYPE_FOD_ICON_WINDOW;
        }

        public static int getConstantInt_TYPE_AOD_DREAM() {
            return TYPE_AOD_DREAM;
        }

        public static int getConstantInt_TYPE_AOD_DREAM_OVERLAY() {
            return TYPE_AOD_DREAM_OVERLAY;
        }

        public static int getConstantInt_TYPE_WATERFALL_FILL() {
            return TYPE_WATERFALL_FILL;
        }

        public static int getConstantInt_TYPE_LIGHTS_OVERLAY() {
            return TYPE_LIGHTS_OVERLAY;
        }

        public static int getConstantInt_TYPE_WATERFALL_APP() {
            return TYPE_WATERFALL_APP;
        }
    }

    public int getDisplayCutoutMode(String packageName) {
        try {
            return mService.getDisplayCutoutMode(packageName);
        } catch (RemoteException e) {
           Log.e(TAG, "Failed to getDisplayCutoutMode", e);
        }
        // When the remote call fails, the platform's default cutout mode is returned.
        return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }

    public interface ShortcutKeyListener {
        void onShortcutKeyPressed(int displayId, long shortcutCode);
    }

    private final Object mShortcutKeyLock = new Object();

    /**
     * One callback object is passed for every registered code, so incoming calls are told apart
     * only by their shortcutCode argument.
     */
    private final ShortcutServiceByDisplay mShortcutServiceByDisplay = new ShortcutServiceByDisplay();

    private final class ShortcutServiceByDisplay extends IShortcutServiceByDisplay.Stub {
        /**
         * Called by the service over binder, typically on a binder thread rather than the caller's
         * thread.
         */
        public void notifyShortcutKeyPressed(int displayId, long shortcutCode) throws RemoteException {
            MotoWindowManager.this.notifyShortcutKeyPressed(displayId, shortcutCode);
        }
    }

    /**
     * Maps each shortcut code to its single listener; read and written only under
     * mShortcutKeyLock.
     */
    private final LongSparseArray<ShortcutKeyListener> mShortcutKeyListeners = new LongSparseArray<ShortcutKeyListener>();

    /**
     * Returns false on RemoteException so that the caller stores no listener for a code the
     * service never accepted.
     */
    private boolean registerShortcutKeyByDisplayInternal(long shortcutCode) {
        try {
            mService.registerShortcutKeyByDisplay(shortcutCode, mShortcutServiceByDisplay);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to registerShortcutKeyByDisplay", e);
        }
        return false;
    }

    private void notifyShortcutKeyPressed(int displayId, long shortcutCode) {
        ShortcutKeyListener listener = null;
        // The listener is fetched under the lock but called after it is released, so a slow
        // listener cannot hold up registration.
        synchronized (mShortcutKeyLock) {
            listener = mShortcutKeyListeners.get(shortcutCode);
        }

        if (listener != null) {
            listener.onShortcutKeyPressed(displayId, shortcutCode);
        }
    }

    /**
     * Does no locking itself; its only caller already holds mShortcutKeyLock.
     */
    private boolean isShortcutKeyRegistered(long shortcutCode) {
        return mShortcutKeyListeners.get(shortcutCode) != null;
    }

    /**
     * A code already in the map is rejected with false without contacting the service. Otherwise
     * the listener is stored only if the remote registration succeeds, so a failed call leaves no
     * entry and can be retried. Because the lock is held across the remote call, two threads
     * cannot register the same code at once.
     */
    public boolean registerShortcutKeyByDisplay(long shortcutCode, ShortcutKeyListener listener) {
        synchronized (mShortcutKeyLock) {
            if (isShortcutKeyRegistered(shortcutCode)) {
                return false;
            }

            if (registerShortcutKeyByDisplayInternal(shortcutCode)) {
                mShortcutKeyListeners.put(shortcutCode, listener);
                return true;
            }
        }

        return false;
    }
}
