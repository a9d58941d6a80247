package motorola.core_services.activity;

import android.app.ActivityOptions;

/** {@hide} */
public class MotoActivityOptions {
    /**
     * Moto-specific flags for starting an activity.
     */
    public static final int FLAG_MOTO_NEW_START = 0x01;

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private MotoActivityOptions() {}

    /**
     * Add moto-specific flags to the activity.
     */
    public static void addMotoFlag(ActivityOptions activityOptions, int motoFlags) {
        // Flags are passed straight to the given options; a null options object fails here.
        activityOptions.addMotoFlag(motoFlags);
    }

    /**
     * Remove moto-specific flags to the activity.
     */
    public static void removeMotoFlag(ActivityOptions activityOptions, int motoFlags) {
        activityOptions.removeMotoFlag(motoFlags);
    }

    /**
     * Checks whether the flags was added to the activity options.
     */
    public static boolean hasMotoFlag(ActivityOptions activityOptions, int flag) {
        return activityOptions.hasMotoFlag(flag);
    }
}
