package motorola.core_services.os;

import android.annotation.SystemApi;
import android.os.UserHandle;

/**
 * AppClone support API
 */
@SystemApi
public class MotoAppClone {

    /**
     * Static helpers only; never instantiated.
     */
    private MotoAppClone() {
    }

    /**
     * @return whether AppClone user feature is available
     */
    public static boolean supportsAppClone() {
        // Delegates directly to UserHandle, which owns the answer.
        return UserHandle.supportsAppClone();
    }

    /**
     * Returns true if {@param userId} is an AppClone user
     *
     * @param userId id of the user
     */
    public static boolean isAppCloneUser(int userId) {
        return UserHandle.isAppCloneUser(userId);
    }
}
