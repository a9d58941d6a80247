package motorola.core_services.cli;

import android.annotation.IntDef;
import android.annotation.NonNull;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;

import com.android.internal.util.Preconditions;
import com.motorola.hardware.CliManagerCore;
import com.motorola.hardware.ICliManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

/**
 * Client-side entry to the CLI service. Every instance method goes through mService, which is
 * fetched once in the constructor. When mService is null, each method fails with
 * NullPointerException "Device does not support CLI" before its other arguments are examined.
 */
public class CLIManager {
    /** Device is open */
    public static final int LID_OPEN = 1;
    /** Device is closed */
    public static final int LID_CLOSED = 0;
    /** Device has no lid */
    public static final int LID_ABSENT = -1;

    /**
     * SOURCE retention means only compile-time and lint checks see this set. At runtime any int
     * passes through unchecked.
     */
    @IntDef(prefix = { "LID_" }, value = {
        LID_CLOSED,
        LID_OPEN,
        LID_ABSENT,
    })
    @Retention(RetentionPolicy.SOURCE)
    /** @hide */
    public @interface LidState {}

    /**
     * Broadcast Action: The lid state of the device has changed.
     * <p>One extra provides this state as an int.
     * Possible values are: {@link #LID_OPEN}
     *                      {@link #LID_CLOSED}
     *                      {@link #LID_ABSENT}
     * @hide
     */
    public static final String ACTION_LID_STATE_CHANGE = "com.motorola.hardware.action.ACTION_LID_STATE_CHANGE";

    /**
     * The lid state.
     * <p>Type: int
     * @hide
     */
    public static final String EXTRA_LID_STATE = "com.motorola.hardware.extra.LID_STATE";

    /** Allow operation with CLI */
    public static final int OPMODE_ALLOWED = 0;

    /** Ignore operation with CLI */
    public static final int OPMODE_IGNORED = 1;

    /** Return default for operation with CLI */
    public static final int OPMODE_DEFAULT = 2;

    /**
     * Same as LidState: the constraint is checked only at compile time. Values outside 0 to 2 are
     * not rejected at runtime.
     */
    @IntDef(prefix = { "OPMODE_" }, value = {
        OPMODE_ALLOWED,
        OPMODE_IGNORED,
        OPMODE_DEFAULT,
    })
    @Retention(RetentionPolicy.SOURCE)
    /** @hide */
    public @interface OpMode {}

    /**
     * Flag indicating that the window should be visible on CLI.
     */
    public static final int CLI_DISPLAY = 1;

    /**
     * Wake lock level: CLI wake lock.
     * Ensures that external display remains on at the level specified by the lock.
     *
     * @hide
     */
    public static final int CLI_WAKE_LOCK = 0x00004000;

    /**
     * Wake lock flag: Cause CLI wakeup when acquired.
     * @hide
     */
    public static final int ACQUIRE_CAUSES_CLI_WAKEUP = 0x01000000;

    /**
     * Wake lock flag: Turn on CLI when the wake lock is released.
     * @hide
     */
    public static final int CLI_ON_AFTER_RELEASE = 0x02000000;

    public static final String PERMISSION_ACCESS_CLI="com.motorola.hardware.ACCESS_CLI";

    /**
     * Each MATCH_ flag has its own bit, from 1 up to 128. Callers can OR several together to ask
     * for several categories in one call.
     */
    @IntDef(prefix = {"MATCH_"}, value = {
        MATCH_SET_BY_USER,
        MATCH_PRE_GRANTED,
        MATCH_ACCESS_ALLOWED,
        MATCH_ACCESS_DENIED,
        MATCH_TRANSITION_ALLOWED,
        MATCH_TRANSITION_DENIED,
        MATCH_CLI_ONLY,
        MATCH_PRESENT_ON_CLI_ONLY,
        MATCH_ALL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccessInfoFlags {}

    /** Cli access was set by user */
    public static final int MATCH_SET_BY_USER = 1;

    /** Cli access was preset i.e. preloaded apps */
    public static final int MATCH_PRE_GRANTED = 2;

    /** Cli present i.e. allowed to run on cli display ( transfer access allowed too ) */
    public static final int MATCH_ACCESS_ALLOWED = 4;

    /** Cli present i.e. not allowed to run on cli display ( transfer access too ) */
    public static final int MATCH_ACCESS_DENIED = 8;

    /** Cli transfer access i.e. allowed to transfer to the cli display */
    public static final int MATCH_TRANSITION_ALLOWED = 16;

    /** Cli transfer access i.e. not allowed to transfer to the cli display */
    public static final int MATCH_TRANSITION_DENIED = 32;

    /** allowed to run only on cli and not on device display */
    public static final int MATCH_CLI_ONLY = 64;

    /** allowed to run on cli and device display */
    public static final int MATCH_PRESENT_ON_CLI_ONLY = 128;

    /**
     * All eight bits set: 1 + 2 + 4 + 8 + 16 + 32 + 64 + 128 = 255.
     */
    public static final int MATCH_ALL = MATCH_SET_BY_USER
            | MATCH_PRE_GRANTED
            | MATCH_ACCESS_ALLOWED
            | MATCH_ACCESS_DENIED
            | MATCH_TRANSITION_ALLOWED
            | MATCH_TRANSITION_DENIED
            | MATCH_CLI_ONLY
            | MATCH_PRESENT_ON_CLI_ONLY;

    /**
     * Name passed to getSystemService in the constructor. The object registered under it must be a
     * CliManagerCore, or the cast throws ClassCastException.
     */
    public static final String SERVICE = "climanager";

    private final ICliManager mService;

    private final Context mContext;

    public static CLIManager sInstance;

    /**
     * Gets an instance of the CLI manager.
     *
     * @param context The package's Context.
     * @return The shared instance for a context.
     *
     * @see android.content.Context#getSystemService
     */
    public static CLIManager getInstance(Context context) {
        // The class lock ensures only one instance is created, even when first calls race. Later
        // calls return that instance, and their context argument is not used.
        synchronized (CLIManager.class) {
            if (sInstance == null) {
                sInstance = new CLIManager(context);
            }
        }
        return sInstance;
    }

    private CLIManager(Context context) {
        mContext = context;
        // Cast to CliManagerCore. mService may still come out null, and every public method checks
        // for that before use.
        CliManagerCore cmc = (CliManagerCore) mContext.getSystemService(SERVICE);
        mService = cmc.getService();
    }

    public static boolean isCLISupported(Context context) {
        // Framework boolean resource telling whether the CLI display is enabled
        return context.getResources().getBoolean(17891625);
    }

    /** @hide */
    public List<String> getCliAccessPackages(@AccessInfoFlags int flags) {
        // Acts on the user the calling process runs as.
        return getCliAccessPackagesAsUser(flags, Process.myUserHandle());
    }

    /** @hide */
    public List<String> getCliAccessPackagesAsUser(@AccessInfoFlags int flags,
            UserHandle userHandle) {
        // The unsupported-device check runs first, so that failure is reported ahead of any
        // argument error.
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        try {
            // Only the int user id crosses the binder, not the UserHandle.
            return mService.getCliAccessPackagesAsUser(flags, userHandle.getIdentifier());
        } catch (RemoteException e) {
            // rethrowFromSystemServer turns the checked RemoteException into an unchecked
            // exception. Throwing its result ends this path for the compiler.
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public boolean queryCliAccess(String packageName) {
        // Acts on the user the calling process runs as.
        return queryCliAccessAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public boolean queryCliAccessAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        // Throws IllegalArgumentException for both a null and an empty package name.
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            return mService.queryCliAccessAsUser(packageName, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public boolean queryCliTransition(String packageName) {
        // Acts on the user the calling process runs as.
        return queryCliTransitionAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public boolean queryCliTransitionAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            return mService.queryCliTransitionAsUser(packageName, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public void grantCliAccess(String packageName) {
        // Acts on the user the calling process runs as.
        grantCliAccessAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public void grantCliAccessAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            // Grant and revoke share setCliAccessAsUser. Only the boolean differs: true here,
            // false in revokeCliAccessAsUser.
            mService.setCliAccessAsUser(packageName, true, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public void revokeCliAccess(String packageName) {
        // Acts on the user the calling process runs as.
        revokeCliAccessAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public void revokeCliAccessAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            mService.setCliAccessAsUser(packageName, false, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public void grantCliTransition(String packageName) {
        // Acts on the user the calling process runs as.
        grantCliTransitionAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public void grantCliTransitionAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            // Transition grant and revoke share setCliTransitionAsUser. Only the boolean differs:
            // true here, false in revokeCliTransitionAsUser.
            mService.setCliTransitionAsUser(packageName, true, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /** @hide */
    public void revokeCliTransition(String packageName) {
        // Acts on the user the calling process runs as.
        revokeCliTransitionAsUser(packageName, Process.myUserHandle());
    }

    /** @hide */
    public void revokeCliTransitionAsUser(String packageName, UserHandle userHandle) {
        Objects.requireNonNull(mService, "Device does not support CLI");
        Objects.requireNonNull(userHandle, "user can not be null");
        Preconditions.checkStringNotEmpty(packageName, "packageName cannot be null or empty");
        try {
            mService.setCliTransitionAsUser(packageName, false, userHandle.getIdentifier());
        } catch (android.os.RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * @hide
     */
    public interface CLIManagerInternal {
        /**
         * Unlike the public methods above, these take raw uids and user ids rather than a
         * UserHandle.
         */
        boolean notifyLidEvent(int lidState);
        int checkCliOperation(String pkg, String op, int uid);
        boolean notifyScreenEvent(int state);
        boolean isMoving();
        boolean hasCLIAccess(int uid);
        void setDisplayPowerMode(@NonNull IBinder token, int mode);
        @NonNull
        Intent buildRequestCliAccessIntent(String pkgName);
        boolean isPresentAllowedForPackage(String packageName, int userId);
        int getLidState();
        int getOverrideLidState();
    }
}
