/*
 * Forwards calls from app code to a system binder service obtained once, when the process-wide
 * singleton is built from the "moto_extend_service" system service. Waterfall methods first ask
 * WaterfallManager whether the device has a waterfall display and throw
 * UnsupportedOperationException if it does not. Freeform, button-map and game-mode calls also send
 * the shared TOKEN binder. Error handling differs by group: older calls log RemoteException and
 * return a default, while the feature queries, screen-time and screen-control calls convert it
 * into an unchecked exception. The class also runs a credential prompt and answers user checks
 * used for screen-time control.
 */
package motorola.core_services.misc;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

import com.motorola.misc.IMotoExtendService;
import com.motorola.misc.MotoExtendManagerCore;

import java.util.List;

import motorola.core_services.screentimecontroller.bean.ScreenAllowTime;
import motorola.core_services.screentimecontroller.bean.ScreenBlockUpTime;
import motorola.core_services.screentimecontroller.bean.TaskBlockUpInfo;

/**
 * @hide
 */
public class MotoExtendManager {
    private static final String TAG = MotoExtendManager.class.getSimpleName();
    /**
     * Gates only the extra log in the prompt's onAuthenticationError; every other log here runs
     * regardless.
     */
    private static final boolean DEBUG = Build.IS_DEBUGGABLE;

    /**
     * Static, so every instance and every call from this process sends the same Binder object as
     * the caller token to the service.
     */
    private static final IBinder TOKEN = new Binder();
    private final IMotoExtendService mService;
    private final Context mContext;

    /**
     * Created lazily by getInstance; once set, it is returned for every later context passed in.
     */
    private static MotoExtendManager sInstance;

    /**
     * Filled lazily from the first Activity given to showKeyguardCredentialOfMainUser, then reused
     * for later calls.
     */
    private KeyguardManager mKeyguardManager;

    /**
     * Checks and creates sInstance under the class lock so concurrent first callers build only one
     * instance; the context of later calls is ignored.
     */
    public static MotoExtendManager getInstance(Context context) {
        synchronized (MotoExtendManager.class) {
            if (sInstance == null) {
                sInstance = new MotoExtendManager(context);
            }
        }
        return sInstance;
    }

    private MotoExtendManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity or other
        // short-lived context passed in.
        mContext = context.getApplicationContext();
        MotoExtendManagerCore manager =
                (MotoExtendManagerCore) mContext.getSystemService("moto_extend_service");
        // The binder is fetched once here and kept for the lifetime of the singleton; later calls
        // never look it up again.
        mService = manager.getService();
    }

    /**
     * A RemoteException is logged and swallowed, so the caller gets no sign that the request did
     * not reach the service.
     */
    public void forceEnableFreeformMode(boolean enable) {
        if (mContext != null) {
            Log.v(TAG, "forceEnableFreeformMode enable = " + enable
                    + ", TOKEN = " + TOKEN
                    + " by (" + mContext.getOpPackageName() + ")");
        }
        try {
            mService.forceEnableFreeformMode(enable, TOKEN);
        } catch (RemoteException e) {
            Log.w(TAG, "Failed to forceEnableFreeformMode", e);
        }
    }

    /**
     * False is returned both for a service refusal and for a failed binder call, so callers cannot
     * tell the two apart.
     */
    public boolean enableButtonTouchEventMap(String buttonTouchEventMap) {
        if (mContext != null) {
            Log.v(TAG, "enableButtonTouchEventMap map = " + buttonTouchEventMap
                    + ", TOKEN = " + TOKEN
                    + " by (" + mContext.getOpPackageName() + ")");
        }
        try {
            return mService.enableButtonTouchEventMap(buttonTouchEventMap, TOKEN);
        } catch (RemoteException e) {
            Log.w(TAG, "Failed to enableButtonTouchEventMap", e);
            return false;
        }
    }

    /**
     * The service stores these as "changed" packages; on RemoteException an empty array is
     * returned, which callers such as WaterfallManager treat as no changed packages.
     */
    public String[] getWaterfallExpandedPackages() {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            try {
                return mService.getWaterfallChangedPackages();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to getWaterfallExpandedPackages", e);
            }
        }
        return new String[0];
    }

    public boolean addWaterfallExpandedPackage(String packageName) {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            // isPreAndroidR delegates to canChangeWaterfallMode, so packages in the
            // always-expanded, always-restricted or unalterable lists, or whose cutout mode is
            // ALWAYS, return false without a binder call.
            if (!WaterfallManager.isPreAndroidR(mContext, packageName)) {
                Log.w(TAG, "Cannot add " + packageName + " into list of change packages");
                return false;
            }
            try {
                return mService.addWaterfallChangedPackage(packageName);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to addWaterfallExpandedPackage", e);
            }
        }
        return false;
    }

    /**
     * Unlike addWaterfallExpandedPackage, there is no canChangeWaterfallMode check, so any package
     * name is passed to the service.
     */
    public boolean removeWaterfallExpandedPackage(String packageName) {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            try {
                return mService.removeWaterfallChangedPackage(packageName);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to removeWaterfallExpandedPackage", e);
            }
        }
        return false;
    }

    public boolean setWaterfallExpandedPackages(String[] packageNames) {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            // This check only logs; every name in the array, including ones that fail it, is still
            // sent to the service in the call below.
            for (String packageName : packageNames) {
                if (!WaterfallManager.isPreAndroidR(mContext, packageName)) {
                    Log.w(TAG, "Cannot add " + packageName + " into list of change packages");
                }
            }
            try {
                return mService.setWaterfallChangedPackages(packageNames);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to setWaterfallExpandedPackages", e);
            }
        }
        return false;
    }

    /**
     * Register and unregister both pass observer.getWaterfallObserver(), so unregister with the
     * same MotoWaterfallObserver object used to register.
     */
    public void registerWaterfallObserver(MotoWaterfallObserver observer) {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            try {
                mService.registerWaterfallObserver(observer.getWaterfallObserver());
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to registerWaterfallObserver", e);
            }
        }
    }

    public void unRegisterWaterfallObserver(MotoWaterfallObserver observer) {
        if (mContext != null) {
            if (!WaterfallManager.hasWaterfallDisplay(mContext)) {
                throw new UnsupportedOperationException("This API can only be invoked for "
                        + "devices with Waterfall Display");
            }
            try {
                mService.unRegisterWaterfallObserver(observer.getWaterfallObserver());
            } catch (RemoteException e) {
                Log.w(TAG, "Failed to registerWaterfallObserver", e);
            }
        }
    }

    /**
     * Keys for the gameModeOptions Bundle given to setGameModeState; GAME_MODE_OP_PACKAGE_NAME is
     * filled in by that method itself.
     */
    public static final String GAME_MODE_OP_PACKAGE_NAME =
            "game_mode_op_package_name";
    public static final String GAME_MODE_DISPLAY =
            "display";
    public static final String GAME_MODE_DISABLE_HARDWARE_KEYS =
            "disable_hardware_keys";
    public static final String GAME_MODE_DISPLAY_ENHANCE_ENABLE =
            "display_enhance_enable";
    public static final String GAME_MODE_TOUCH_ENHANCE_ENABLE =
            "touch_enhance_enable";
    public static final String GAME_MODE_PERFORMANCE_ENHANCE_ENABLE =
            "performance_enhance_enable";
    public static final String GAME_MODE_GAME_PACKAGE_NAME =
            "game_package_name";

    public static final String GAME_MODE_FORCE_FREEFORM_PACKAGES = "game_mode_force_freeform_packages";
    public static final String GAME_MODE_FREEFORM_LAUNCH_BOUNDS = "game_mode_freeform_launchbounds";
    private static final String PERMISSION_ACCESS_GAMEMODE =
            "com.motorola.gamemode.permission.LAUNCH_GAMEMODE";

    /**
     * Sets the moto game mode state.
     *
     * @param isActive        whether game mode is active
     * @param gameModeOptions a Bundle of key value pairs to define game mode behavior; the
     *                        caller's op package name is added under
     *                        {@link #GAME_MODE_OP_PACKAGE_NAME}
     */
    public void setGameModeState(boolean isActive, Bundle gameModeOptions) {
        // The caller's Bundle is changed in place: the op package name is written under
        // GAME_MODE_OP_PACKAGE_NAME, replacing any value the caller set there.
        try {
            if (mContext != null) {
                Log.v(TAG, "setGameModeState isActive = " + isActive
                        + ", gameModeOptions = " + gameModeOptions
                        + ", TOKEN = " + TOKEN
                        + " by (" + mContext.getOpPackageName() + ")");
                gameModeOptions.putString(
                        GAME_MODE_OP_PACKAGE_NAME, mContext.getOpPackageName());
            }
            mService.setGameModeState(isActive, gameModeOptions, TOKEN);
        } catch (RemoteException e) {
            Log.w(TAG, "Failed to setGameModeState", e);
        }
    }

    /**
     * Query whether the MotoSxf function is supported.
     */
    public boolean isMotoSxfSupported() {
        // Returns false only when no service binder was obtained; a failed binder call is rethrown
        // as an unchecked exception rather than being reported as false.
        boolean ret = false;
        if (mService != null) {
            try {
                ret = mService.isMotoSxfSupported(mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return ret;
    }

    /**
     * Query whether the touch enhance function is supported.
     */
    public boolean isTouchEnhanceSupported() {
        boolean ret = false;
        if (mService != null) {
            try {
                // Same pattern as isMotoSxfSupported: the op package name is sent with the query,
                // and false is returned only when there is no binder.
                ret = mService.isTouchEnhanceSupported(mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return ret;
    }

    /**
     * Query whether the display enhance function is supported.
     */
    public boolean isDisplayEnhanceSupported() {
        boolean ret = false;
        if (mService != null) {
            try {
                // Same pattern as the two queries above, for the display enhance feature.
                ret = mService.isDisplayEnhanceSupported(mContext.getOpPackageName());
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return ret;
    }

    /**
     * add screen block up time info.
     */
    public long addScreenBlockUpTime(ScreenBlockUpTime screenBlockUpTime) {
        // Each screen-time method here serializes its bean with toBundle and returns the service's
        // long result unchanged; RemoteException becomes an unchecked exception via
        // rethrowFromSystemServer.
        try {
            return mService.addScreenBlockUpTime(screenBlockUpTime.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * add app block up time info.
     */
    public long addTaskBlockUpInfo(TaskBlockUpInfo taskBlockUpInfo) {
        try {
            return mService.addTaskBlockUpInfo(taskBlockUpInfo.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * get task block up info
     */
    public List<Bundle> getTaskBlockUpInfo() {
        try {
            // No user id is sent here, unlike getScreenBlockUpTimesList, which passes the
            // context's user.
            return mService.getTaskBlockUpInfo();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * update screen block up time info.
     */
    public long updateScreenBlockUpTime(ScreenBlockUpTime screenBlockUpTime) {
        try {
            return mService.updateScreenBlockUpTime(screenBlockUpTime.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * update task block up info.
     */
    public long updateTaskBlockUpInfo(TaskBlockUpInfo taskBlockUpInfo) {
        try {
            return mService.updateTaskBlockUpInfo(taskBlockUpInfo.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * add screen allow time info.
     */
    public long addScreenAllowTime(ScreenAllowTime screenAllowTime) {
        try {
            return mService.addScreenAllowTime(screenAllowTime.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * remove ScreenAllowTime info.
     */
    public long removeScreenAllowTime(ScreenAllowTime screenAllowTime) {
        try {
            return mService.removeScreenAllowTime(screenAllowTime.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * update ScreenAllowTime info.
     */
    public long updateScreenAllowTime(ScreenAllowTime screenAllowTime) {
        try {
            return mService.updateScreenAllowTime(screenAllowTime.toBundle());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public List<Bundle> getScreenBlockUpTimesList() {
        try {
            // The user id comes from the application context, so the list is for the user this
            // process runs as.
            return mService.getScreenBlockUpTimesList(mContext.getUserId());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * If the keyguard is not secure, success runs at once on the calling thread with no prompt;
     * otherwise a prompt is shown and success or failed run later on the handler's thread.
     */
    public void showKeyguardCredentialOfMainUser(Activity activity, String title,
                                                 Handler handler,
                                                 Runnable success, Runnable failed) {
        if (mKeyguardManager == null) {
            mKeyguardManager = (KeyguardManager)
                    activity.getSystemService(Context.KEYGUARD_SERVICE);
        }
        if (mKeyguardManager.isKeyguardSecure()) {
            BiometricPrompt.AuthenticationCallback callback =
                    new BiometricPrompt.AuthenticationCallback() {
                        // Once the prompt reports success, the success Runnable runs, if given.
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult
                                                                      result) {
                            if (success != null) {
                                success.run();
                            }
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            if (failed != null) {
                                failed.run();
                            }
                            if (DEBUG) {
                                Log.w(TAG, "onAuthenticationError "
                                        + errorCode + ", " + errString);
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            if (failed != null) {
                                failed.run();
                            }
                        }
                    };

            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity).setTitle(title);
            // The PIN, pattern or password fallback is offered only when the device itself has a
            // secure credential.
            if (mKeyguardManager.isDeviceSecure()) {
                builder.setDeviceCredentialAllowed(true);
            }
            BiometricPrompt bp = builder.build();
            // The executor posts each callback to the handler, so the handler must not be null on
            // this path; user id 0 matches the UserHandle.USER_OWNER value isMainUser checks, and
            // the CancellationSignal is not kept, so this class cannot cancel the prompt.
            bp.authenticateUser(new CancellationSignal(),
                    runnable -> handler.post(runnable), callback, 0);
        } else if (success != null) {
            success.run();
        }
    }

    public boolean isMainUser(Activity activity) {
        // Compares the activity's user with UserHandle.USER_OWNER; any other user, such as a
        // secondary or guest user, gives false.
        return activity.getUserId() == UserHandle.USER_OWNER;
    }

    /**
     * True only for a non-main user whose app screen control the service reports as open; the main
     * user is never limited.
     */
    public boolean limitSecondaryUser(Activity activity) {
        if (isMainUser(activity)) {
            return false;
        }
        return isAppScreenControlOpen(activity);
    }

    public boolean isAppScreenControlOpen(Activity activity) {
        return isAppScreenControlOpen(activity.getUserId());
    }

    /**
     * RemoteException is rethrown as unchecked, so callers see a runtime exception instead of a
     * false result.
     */
    public boolean isAppScreenControlOpen(int userId) {
        try {
            return mService.isAppScreenControlOpen(userId);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
