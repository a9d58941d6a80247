package motorola.wrap.android.os;

import android.annotation.SystemApi;
import android.os.UserHandle;

/**
 * Wrapper for UserHandle.
 *
 * {@hide}
 */
@SystemApi
public class UserHandle_wrap {
    /**
     * constructor. Should not be initialized.
     */
    private UserHandle_wrap() {
    }

    /** @hide User id of the system user. */
    public static final int USER_SYSTEM = UserHandle.USER_SYSTEM;

    /**
     * Extracts the User Id from UID
     */
    public static int getUserId(int uid) {
        // Delegates to the platform's split of a uid into user id and app id.
        return UserHandle.getUserId(uid);
    }

    /**
     * Extracts the application specific Id from UID
     */
    public static int getAppId(int uid) {
        return UserHandle.getAppId(uid);
    }

    /**
     * Returns the user handle for the specified userId.
     */
    public static UserHandle getUserHandle(int userId) {
        // Builds the handle from a user id, not a uid.
        return UserHandle.of(userId);
    }
}
