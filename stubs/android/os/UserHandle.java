// Stand-in for the device framework: a user, and the split of a uid into user id and app id.
package android.os;

public final class UserHandle {
    public static final int PER_USER_RANGE = 100000;
    public static final int USER_SYSTEM = 0;
    public static final int USER_OWNER = 0;

    private static int sAppCloneUserId = -1;

    private final int mHandle;

    public UserHandle(int userId) {
        mHandle = userId;
    }

    public static UserHandle of(int userId) {
        // Always a new object here, where Android hands back shared handles for fixed ids; compare
        // with equals.
        return new UserHandle(userId);
    }

    public static int getUserId(int uid) {
        return uid / PER_USER_RANGE;
    }

    public static int getAppId(int uid) {
        return uid % PER_USER_RANGE;
    }

    public static boolean supportsAppClone() {
        return sAppCloneUserId >= 0;
    }

    public static boolean isAppCloneUser(int userId) {
        return supportsAppClone() && userId == sAppCloneUserId;
    }

    /** The device's app clone user, or -1 when it has none. */
    public static void setAppCloneUserId(int userId) { // stand-in: device side
        sAppCloneUserId = userId;
    }

    public int getIdentifier() {
        return mHandle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserHandle && ((UserHandle) o).mHandle == mHandle;
    }

    @Override
    public int hashCode() {
        return mHandle;
    }

    @Override
    public String toString() {
        return "UserHandle{" + mHandle + "}";
    }
}
