// Stand-in for the device framework: the calling process.
package android.os;

public class Process {
    public static final int SYSTEM_UID = 1000;

    private static int sMyUid = SYSTEM_UID;

    public static int myUid() {
        return sMyUid;
    }

    public static UserHandle myUserHandle() {
        return UserHandle.of(UserHandle.getUserId(sMyUid));
    }

    /** The uid that the device gave this process. */
    public static void setMyUid(int uid) { // stand-in: device side
        sMyUid = uid;
    }
}
