// Stand-in for the device framework: the calling process, a system app's.
package android.os;

public class Process {
    public static final int SYSTEM_UID = 1000;

    public static int myUid() {
        // Always 1000 here; Android gives the calling process's uid.
        return SYSTEM_UID;
    }

    public static UserHandle myUserHandle() {
        return UserHandle.of(UserHandle.getUserId(myUid()));
    }
}
