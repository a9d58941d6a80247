// Stand-in for the device framework: a local binder; a call on it is a plain Java call.
package android.os;

public class Binder implements IBinder {
    private static final ThreadLocal<Long> sCallingIdentity = ThreadLocal.withInitial(() -> 0L);

    public static long clearCallingIdentity() {
        long token = sCallingIdentity.get();
        sCallingIdentity.set(0L);
        return token;
    }

    public static void restoreCallingIdentity(long token) {
        sCallingIdentity.set(token);
    }
}
