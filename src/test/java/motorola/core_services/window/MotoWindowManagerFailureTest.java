/*
 * Checks that MotoWindowManager turns a RemoteException from the window manager binder into a
 * default return value instead of passing it on. DeadWindowManager throws from every method it
 * overrides. It is registered under "window" before the manager is obtained, and each manager
 * query then gives null, false or the default cutout mode.
 */
package motorola.core_services.window;

import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.IWindowManager;

import com.motorola.internal.policy.IShortcutServiceByDisplay;

import org.junit.Test;

public class MotoWindowManagerFailureTest {
    /** A window manager whose every call fails. */
    private static class DeadWindowManager extends IWindowManager.Stub {
        public int getInitialDisplayDensity(int displayId) throws RemoteException {
            throw new RemoteException("dead");
        }

        public Bundle getLastMousePosition() throws RemoteException {
            throw new RemoteException("dead");
        }

        public Rect getTaskBound(int taskId) throws RemoteException {
            throw new RemoteException("dead");
        }

        public boolean isTopRunningClippedByCutout() throws RemoteException {
            throw new RemoteException("dead");
        }

        public int getDisplayCutoutMode(String packageName) throws RemoteException {
            throw new RemoteException("dead");
        }

        public void registerShortcutKeyByDisplay(long code, IShortcutServiceByDisplay service)
                throws RemoteException {
            throw new RemoteException("dead");
        }
    }

    @Test
    public void failedCallsGiveDefaults() {
        // The failing binder is registered before getInstance, so the manager is obtained with it
        // already in place.
        ServiceManager.addService("window", new DeadWindowManager());
        MotoWindowManager wm = MotoWindowManager.getInstance(new Application());

        assertNull(wm.getLastMousePosition());
        assertNull(wm.getTaskBound(1));
        assertFalse(wm.isTopRunningClippedByCutout());
        // A failed cutout-mode lookup falls back to LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT rather
        // than an error value.
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, wm.getDisplayCutoutMode("com.a"));
        // A failed shortcut registration reports false.
        assertFalse(wm.registerShortcutKeyByDisplay(42L, (displayId, code) -> { }));
    }
}
