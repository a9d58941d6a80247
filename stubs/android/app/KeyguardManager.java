// Stand-in for the device framework: the keyguard manager, holding how the device's lock screen is secured.
package android.app;

import android.content.Context;

public class KeyguardManager {
    private static boolean sKeyguardSecure;
    private static boolean sDeviceSecure;

    public KeyguardManager(Context context) {
    }

    public boolean isKeyguardSecure() {
        synchronized (KeyguardManager.class) {
            return sKeyguardSecure;
        }
    }

    public boolean isDeviceSecure() {
        synchronized (KeyguardManager.class) {
            return sDeviceSecure;
        }
    }

    /** Whether the lock screen is secured (a PIN, pattern, password or a locked SIM), and by a PIN, pattern or password. */
    public static void setSecure(boolean keyguardSecure, boolean deviceSecure) { // stand-in: device side
        synchronized (KeyguardManager.class) {
            sKeyguardSecure = keyguardSecure;
            sDeviceSecure = deviceSecure;
        }
    }
}
