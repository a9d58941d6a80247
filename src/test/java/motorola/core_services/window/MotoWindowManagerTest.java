/*
 * Checks that MotoWindowManager reads window state from, and registers shortcut keys with, the
 * window service that ServiceManager returns for "window". Each check first sets state directly on
 * that service, then asks the manager and compares the answer. The shortcut check expects the
 * manager to refuse a code it already holds or that the service already gives to another listener.
 * It also expects each press to reach only the listener that won that code.
 */
package motorola.core_services.window;

import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.ServiceManager;

import com.android.server.WindowManagerService;
import com.motorola.internal.policy.IShortcutServiceByDisplay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MotoWindowManagerTest {
    private final MotoWindowManager mWm = MotoWindowManager.getInstance(new Application());
    private final WindowManagerService mService =
            (WindowManagerService) ServiceManager.getService("window");

    @Test
    public void queries() {
        Bundle position = new Bundle();
        position.putInt("x", 120);
        mService.setLastMousePosition(position);
        // assertSame expects the very Bundle given to the service back, not an equal copy.
        assertSame(position, mWm.getLastMousePosition());

        mService.setTaskBound(7, new Rect(0, 0, 540, 960));
        assertEquals(new Rect(0, 0, 540, 960), mWm.getTaskBound(7));
        // Task 8 was never given a bound, so the manager is expected to answer null rather than an
        // empty Rect.
        assertNull(mWm.getTaskBound(8));

        // The check relies on the service starting with the flag false until it is set on the next
        // line.
        assertFalse(mWm.isTopRunningClippedByCutout());
        mService.setTopRunningClippedByCutout(true);
        assertTrue(mWm.isTopRunningClippedByCutout());

        mService.setDisplayCutoutMode("com.a", LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, mWm.getDisplayCutoutMode("com.a"));
        // A package with no mode set at the service is expected to read as the default mode.
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, mWm.getDisplayCutoutMode("com.b"));
    }

    @Test
    public void shortcutKeys() throws Exception {
        List<String> heard = new ArrayList<>();
        assertTrue(mWm.registerShortcutKeyByDisplay(42L, (d, code) -> heard.add("a" + d + ":" + code)));
        // The second registration for code 42 is refused, and the assertion on heard later shows
        // that its "again" listener never runs.
        assertFalse(mWm.registerShortcutKeyByDisplay(42L, (d, code) -> heard.add("again")));
        assertTrue(mWm.registerShortcutKeyByDisplay(43L, (d, code) -> heard.add("b" + d + ":" + code)));
        // A code another app holds at the service is refused there.
        mService.registerShortcutKeyByDisplay(44L, new IShortcutServiceByDisplay.Stub() {
            public void notifyShortcutKeyPressed(int displayId, long shortcutCode) {
            }
        });
        // Refused because code 44 is now held by the anonymous Stub above, not by this manager.
        assertFalse(mWm.registerShortcutKeyByDisplay(44L, (d, code) -> heard.add("taken")));

        mService.pressShortcutKey(1, 42L);
        mService.pressShortcutKey(0, 43L);
        // This press goes to the Stub, whose method does nothing, so nothing is added to heard.
        mService.pressShortcutKey(0, 44L);
        // Each entry is display id then code, so the press of 42 on display 1 reads "a1:42".
        assertEquals(List.of("a1:42", "b0:43"), heard);
    }
}
