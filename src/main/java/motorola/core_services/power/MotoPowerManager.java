package motorola.core_services.power;

import android.annotation.TestApi;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.IPowerManager;
import android.os.IWirelessPowerShareCallback;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Slog;

import com.android.internal.annotations.GuardedBy;
import com.android.internal.util.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Client wrapper over the power service; screen calls ignore failures, while wireless power share
 * calls rethrow them.
 */
public class MotoPowerManager {

    private static final String TAG = MotoPowerManager.class.getSimpleName();

    /* broadcast actions to notify the screen state changing.*/
    public static final String ACTION_SCREEN_PRE_DIM = "com.motorola.server.power.ACTION_SCREEN_PRE_DIM";
    public static final String ACTION_SCREEN_DIM = "com.motorola.server.power.ACTION_SCREEN_DIM";
    public static final String ACTION_SCREEN_BRIGHT = "com.motorola.server.power.ACTION_SCREEN_BRIGHT";

    /* broadcast action to notify the screen turned off reason.*/
    public static final String ACTION_SCREEN_OFF_REASON = "com.motorola.server.power.ACTION_SCREEN_OFF_REASON";
    public static final String EXTRA_SCREEN_OFF_REASON = "com.motorola.server.power.EXTRA_SCREEN_OFF_REASON";

    /**
     * Which is not running wireless power share
     *
     * @return the value of wireless power share energy state
     * @see getWirelessPowerShareState()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_STATE_OFF = 0;

    /**
     * Which is waiting to see whether trying to share power meets a retriable power sharing
     * condition.
     *
     * @return the value of wireless power share energy state
     * @see getWirelessPowerShareState()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_STATE_PEER_WAITING = 1;

    /**
     * Which is running wireless power share. But still power transfer is not allowed by suspended
     * reason.
     *
     * @return the value of wireless power share energy state
     * @see getWirelessPowerShareState()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED = 2;

    /**
     * Which is running wireless power share. And potential wireless port is providing power.
     *
     * @return the value of wireless power share energy state
     * @see getWirelessPowerShareState()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER = 3;

    /**
     * The error code for wireless power share successfully.
     *
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_SUCCESS = 0;

    /**
     * The error code for error of setting wireless power share when it is not available.
     *
     * @see setWirelessPowerShare()
     * @see getWirelessPowerShareState()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE = -1;

    /**
     * The error code for error setting wireless power share on product without necessary hardware.
     * It's expected to check hardware capability first before setting it.
     *
     * @see hasFeatureWirelessPowerShare()
     * @see setWirelessPowerShare()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT = -2;

    /**
     * The error code for unknown error for controlling Wireless power share.
     *
     * @see setWirelessPowerShare()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_ERROR_UNKNOWN = -3;

    /**
     * The unavailable reason is unknown.
     *
     * @return the reason of setting wireless power share when it is not available.
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN = 0;

    /**
     * The unavailable reason is Power Saver mode on.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER = 1;

    /**
     * The unavailable reason is battery level low.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW = 2;

    /**
     * The unavailable reason is Temperature High.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH = 3;

    /**
     * The unavailable reason is WirelessPower receiving.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING = 4;

    /**
     * The unavailable reason is HW unavailable.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE = 5;

    /**
     * The unavailable reason is USB is in OTG mode.
     *
     * @return the value of wireless power share
     * @see getLastWirelessPowerShareUnavailReason()
     * @hide
     */
    @TestApi
    public static final int WIRELESS_POWER_SHARE_UNAVAIL_REASON_USB_PORT_POWER_ROLE_SOURCE = 6;


    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WirelessPowerShareState {
    }

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WirelessPowerShareUnavailReason {
    }

    /*
     * @hide
     */
    private static MotoPowerManager sInstance;

    /*
     * @hide
     */
    private final Context mContext;

    /*
     * @hide
     */
    private final IPowerManager mService;

    /*
     * @hide
     */
    public static MotoPowerManager getInstance(Context context) {
        // The context from the first call decides the instance; contexts from later calls are
        // ignored.
        synchronized (MotoPowerManager.class) {
            if (sInstance == null) {
                sInstance = new MotoPowerManager(context);
            }
        }
        return sInstance;
    }

    private MotoPowerManager(Context context) {
        mContext = context.getApplicationContext();
        PowerManager pm =
                (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Reuses the binder behind PowerManager instead of looking the service up again.
        mService = pm.getService();
    }


    /**
     * These getters return the same values as the public constants, for callers that read them
     * through methods.
     */
    public static String getConstantString_ACTION_SCREEN_PRE_DIM() {
        return ACTION_SCREEN_PRE_DIM;
    }

    public static String getConstantString_ACTION_SCREEN_DIM() {
        return ACTION_SCREEN_DIM;
    }

    public static String getConstantString_ACTION_SCREEN_BRIGHT() {
        return ACTION_SCREEN_BRIGHT;
    }

    public static String getConstantString_ACTION_SCREEN_OFF_REASON() {
        return ACTION_SCREEN_OFF_REASON;
    }

    public static String getConstantString_EXTRA_SCREEN_OFF_REASON() {
        return EXTRA_SCREEN_OFF_REASON;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_OFF() {
        return WIRELESS_POWER_SHARE_STATE_OFF;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_WAITING() {
        return WIRELESS_POWER_SHARE_STATE_PEER_WAITING;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED() {
        return WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER() {
        return WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_SUCCESS() {
        return WIRELESS_POWER_SHARE_SUCCESS;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE() {
        return WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT() {
        return WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_ERROR_UNKNOWN() {
        return WIRELESS_POWER_SHARE_ERROR_UNKNOWN;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING;
    }

    public static int getConstantInt_WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE() {
        return WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE;
    }


    /**
     * @hide
     */
    public void setQuickDim(int timeout) {
        // Failure is silently ignored; the caller gets no signal that the request was lost.
        try {
            mService.setQuickDim(timeout);
        } catch (RemoteException e) {
            // do nothing.
        }
    }

    /**
     * @hide
     */
    public void setQuickOff(float time) {
        try {
            mService.setQuickOff(time);
        } catch (RemoteException e) {
            // do nothing.
        }
    }

    /**
     * Try setting wireless power share to turn on or off
     *
     * @param powerShare The boolean to try to turning on or off wireless power share
     * @return the error code for setting wireless power share
     * @see #WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE
     * @see #WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT
     * @see #WIRELESS_POWER_SHARE_ERROR_UNKNOWN
     * @see #WIRELESS_POWER_SHARE_SUCCESS
     * @hide
     */
    @TestApi
    public int setWirelessPowerShare(boolean powerShare) {
        try {
            return mService.setWirelessPowerShare(powerShare);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Get WirelessPowerShare state
     *
     * @return whether the value of wireless power share
     * @see #WIRELESS_POWER_SHARE_STATE_OFF
     * @see #WIRELESS_POWER_SHARE_STATE_PEER_WAITING
     * @see #WIRELESS_POWER_SHARE_STATE_PEER_CONNECTED
     * @see #WIRELESS_POWER_SHARE_STATE_POWER_TRANSFER
     * @hide
     */
    @TestApi
    public int getWirelessPowerShareState() {
        try {
            return mService.getWirelessPowerShareState();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Get the last unavailable reason about setting wireless power share to ON.
     *
     * @return the reason of that WirelessPowerShare is not available
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_UNKNOWN
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_POWER_SAVER
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_BATTERY_LOW
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_TEMPERATURE_HIGH
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_WIRELESS_POWER_RECEIVING
     * @see #WIRELESS_POWER_SHARE_UNAVAIL_REASON_HW_UNAVAILABLE
     * @hide
     */
    @TestApi
    public int getLastWirelessPowerShareUnavailReason() {
        try {
            return mService.getLastWirelessPowerShareUnavailReason();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Register a callback to be invoked when wireless power share changes.
     *
     * @param callback {@link WirelessPowerShareCallback}.
     * @param handler  {@link Handler} to be used for callbacks.
     * @hide
     */
    @TestApi
    public void registerWirelessPowerShareCallback(WirelessPowerShareCallback callback,
                                                   Handler handler) {

        Preconditions.checkNotNull(callback);
        Preconditions.checkNotNull(handler);

        synchronized (mWirelessPowerShareCallbackMap) {
            // Without the hardware feature the callback still gets registered, but the error is
            // posted to it first.
            if (!hasFeatureWirelessPowerShare()) {
                handler.post(() -> callback.onError(WIRELESS_POWER_SHARE_ERROR_HW_NOT_PRESENT));
            }

            if (mContext != null) {
                Slog.v(TAG,
                        "registerWirelessPowerShareCallback callback = " + callback + " by (" + mContext.getOpPackageName() + ")");
            }
            addWirelessPowerShareCallbackLocked(callback, handler);
        }
    }

    /**
     * Unregister the specified callback.
     *
     * @param callback the callback being unregistered
     * @hide
     */
    @TestApi
    public void unregisterWirelessPowerShareCallback(WirelessPowerShareCallback callback) {
        Preconditions.checkNotNull(callback);
        synchronized (mWirelessPowerShareCallbackMap) {
            if (mContext != null) {
                Slog.v(TAG,
                        "unregisterWirelessPowerShareCallback callback = " + callback + " by (" + mContext.getOpPackageName() + ")");
            }
            removeWirelessPowerShareCallbackLocked(callback);
        }
    }

    /**
     * Callback class for receiving wireless power share state and availability change events.
     * @hide
     */
    @TestApi
    public interface WirelessPowerShareCallback {

        /**
         * Called when wireless power share state changed.
         *
         * @param state the current value for wireless power share state.
         */
        void onStateChanged(@MotoPowerManager.WirelessPowerShareState int state);

        /**
         * Called when wireless power share state becomes available.
         */
        void onAvailable();

        /**
         * Called when wireless power share state becomes unavailable.
         */
        void onUnavailable();

        /**
         * Called when some error occurs while using the wireless power share.
         * @param errorCode the error code for what was going wrong
         */
        void onError(@MotoPowerManager.WirelessPowerShareState int errorCode);
    }

    /**
     * The list of current WirelessPowerShareCallback and their associated handlers.
     * Only one binder callback is registered with the system server while the list is non-empty.
     *
     * @hide
     */
    @GuardedBy("mWirelessPowerShareCallbackMap")
    private final ArrayMap<WirelessPowerShareCallback, Handler> mWirelessPowerShareCallbackMap
            = new ArrayMap<WirelessPowerShareCallback, Handler>();

    /**
     * The callback passed to system server over IPC, which gets called there upon specific events.
     *
     * @hide
     */
    private final IWirelessPowerShareCallback iWirelessPowerShareCallback =
            new IWirelessPowerShareCallback.Stub() {
                // Fans each state event out to every registered callback, each on its own handler.
                @Override
                public void onStateChanged(int state) {
                    // Clears the caller's binder identity so client code run from here does not
                    // act as the system server.
                    long token = Binder.clearCallingIdentity();
                    try {
                        synchronized (mWirelessPowerShareCallbackMap) {
                            // Walks the map in reverse; posting happens under the lock, but the
                            // callbacks themselves run later on their handlers.
                            for (int i = mWirelessPowerShareCallbackMap.size() - 1;
                                    i >= 0; i--) {
                                final MotoPowerManager.WirelessPowerShareCallback callback
                                        = mWirelessPowerShareCallbackMap.keyAt(i);
                                final Handler handler = mWirelessPowerShareCallbackMap.valueAt(i);

                                if (mContext != null) {
                                    Slog.v(TAG,
                                            "onStateChanged callback = " + callback + " state="
                                                    + state + " to (" + mContext.getOpPackageName() + ")");
                                }
                                handler.post(() -> callback.onStateChanged(state));
                            }
                        }
                    } finally {
                        Binder.restoreCallingIdentity(token);
                    }
                }

                @Override
                public void onAvailabilityChanged(boolean avail) {
                    long token = Binder.clearCallingIdentity();
                    try {
                        synchronized (mWirelessPowerShareCallbackMap) {
                            for (int i = mWirelessPowerShareCallbackMap.size() - 1;
                                    i >= 0; i--) {
                                final MotoPowerManager.WirelessPowerShareCallback callback
                                        = mWirelessPowerShareCallbackMap.keyAt(i);
                                final Handler handler = mWirelessPowerShareCallbackMap.valueAt(i);

                                if (mContext != null) {
                                    Slog.v(TAG,
                                            "onAvailabilityChanged callback = " + callback
                                                    + " avail=" + avail + " to (" + mContext.getOpPackageName() + ")");
                                }

                                if (avail) {
                                    handler.post(() -> callback.onAvailable());
                                } else {
                                    handler.post(() -> callback.onUnavailable());
                                }
                            }
                        }
                    } finally {
                        Binder.restoreCallingIdentity(token);
                    }
                }
            };

    /**
     * Adds a callback to @link{WirelessPowerShareCallback} and handler
     * into @link{MotoPowerManagerService}
     *
     * @param callback the callback to register to MotoPowerManagerService.
     * @param handler  {@link Handler} to be used for callbacks.
     * @hide
     */
    private void addWirelessPowerShareCallbackLocked(WirelessPowerShareCallback callback,
                                                     Handler handler) {
        // Registering the same callback twice throws IllegalArgumentException instead of silently
        // replacing its handler.
        Preconditions.checkArgument(!mWirelessPowerShareCallbackMap.containsKey(callback),
                "Callback already registered: " + callback);

        // Only the first callback registers the single shared binder stub with the service; later
        // ones reuse it.
        final boolean wasEmpty = mWirelessPowerShareCallbackMap.isEmpty();
        mWirelessPowerShareCallbackMap.put(callback, handler);

        // The first registrant gets no immediate state snapshot here, only events the service
        // sends later.
        if (wasEmpty && !mWirelessPowerShareCallbackMap.isEmpty()) {
            try {
                mService.addWirelessPowerShareCallback(iWirelessPowerShareCallback);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        } else if (!wasEmpty) {
            // Later registrants get the current state replayed right away, because the service
            // will not resend it.
            final int currentState = getWirelessPowerShareState();
            // Availability is inferred by comparing the state with the not-available error code
            // -1.
            final boolean avail = currentState != WIRELESS_POWER_SHARE_ERROR_NOT_AVAILABLE;
            handler.post(() -> callback.onStateChanged(currentState));
            if (avail) {
                handler.post(() -> callback.onAvailable());
            } else {
                handler.post(() -> callback.onUnavailable());
            }
        }
    }

    /**
     * Removes the callback from @link{WirelessPowerShareCallback} and handler
     * from @link{MotoPowerManagerService}
     *
     * @param callback the callback to remove from @link{MotoPowerManagerService}
     * @hide
     */
    private void removeWirelessPowerShareCallbackLocked(WirelessPowerShareCallback callback) {
        // The shared stub is removed from the service only when the last callback goes, so the map
        // becoming empty means the service link is closed.
        final boolean wasEmpty = mWirelessPowerShareCallbackMap.isEmpty();
        mWirelessPowerShareCallbackMap.remove(callback);
        if (!wasEmpty && mWirelessPowerShareCallbackMap.isEmpty()) {
            // There are no more app callbacks
            try {
                mService.removeWirelessPowerShareCallback(iWirelessPowerShareCallback);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
    }

    /**
     * A feature check for whether the system will allow the wireless power share to be used or not.
     *
     * @return whether the requested feature is supported.
     * @hide
     */
    private boolean hasFeatureWirelessPowerShare() {
        // The feature string has to match what the platform declares, or every registration is
        // told the hardware is missing.
        return mContext.getPackageManager()
                .hasSystemFeature("com.motorola.hardware.wireless_power_share");
    }

}
