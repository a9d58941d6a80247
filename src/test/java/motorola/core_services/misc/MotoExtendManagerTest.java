/*
 * Exercises MotoExtendManager against the service registered as moto_extend_service: forced
 * freeform, the button touch map, game mode, feature flags, screen-time rows, per-user screen
 * control and the keyguard credential prompt. Each test calls the manager and reads state back
 * through the service's own getters or through manager queries, so it passes only when the manager
 * relays its arguments to the service. Screen-time rows go in as bean objects and come back as
 * Bundles keyed by the table column constants. The keyguard test sets security with
 * KeyguardManager.setSecure and answers the shown BiometricPrompt by hand.
 */
package motorola.core_services.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;

import com.android.server.MotoExtendService;

import java.util.ArrayList;
import java.util.List;

import motorola.core_services.screentimecontroller.bean.ScreenAllowTime;
import motorola.core_services.screentimecontroller.bean.ScreenBlockUpTime;
import motorola.core_services.screentimecontroller.bean.TaskBlockUpInfo;
import motorola.core_services.screentimecontroller.database.config.ScreenBlockUpTimeTable;
import motorola.core_services.screentimecontroller.database.config.TaskBlockUpTimeTable;

import org.junit.Test;

public class MotoExtendManagerTest {
    private final Application app = new Application();
    private final MotoExtendService service =
            (MotoExtendService) ServiceManager.getService("moto_extend_service");
    private final MotoExtendManager manager = MotoExtendManager.getInstance(app);

    @Test
    public void freeformAndButtonMap() {
        manager.forceEnableFreeformMode(true);
        assertTrue(service.isFreeformModeForced());
        manager.forceEnableFreeformMode(false);
        assertFalse(service.isFreeformModeForced());
        assertTrue(manager.enableButtonTouchEventMap("volume_up:100,200"));
        // The same map string is accepted only the first time, so the result reports a change, not
        // merely that the map is in place.
        assertFalse(manager.enableButtonTouchEventMap("volume_up:100,200"));
    }

    @Test
    public void gameMode() {
        Bundle options = new Bundle();
        options.putBoolean(MotoExtendManager.GAME_MODE_TOUCH_ENHANCE_ENABLE, true);
        manager.setGameModeState(true, options);
        assertTrue(service.isGameModeActive());
        Bundle held = service.getGameModeOptions();
        assertTrue(held.getBoolean(MotoExtendManager.GAME_MODE_TOUCH_ENHANCE_ENABLE));
        // The caller set only the touch-enhance flag; the op package name under
        // GAME_MODE_OP_PACKAGE_NAME is added on the way to the service.
        assertEquals(app.getOpPackageName(), held.getString(MotoExtendManager.GAME_MODE_OP_PACKAGE_NAME));

        // The three flags map in order to sxf, touch enhance and display enhance support, as the
        // three queries below show.
        service.setSupportedFeatures(true, false, true);
        assertTrue(manager.isMotoSxfSupported());
        assertFalse(manager.isTouchEnhanceSupported());
        assertTrue(manager.isDisplayEnhanceSupported());
    }

    @Test
    public void screenTime() {
        ScreenBlockUpTime block = new ScreenBlockUpTime();
        block.setStartTime(100);
        block.setEndTime(200);
        long id = manager.addScreenBlockUpTime(block);
        ScreenBlockUpTime otherUser = new ScreenBlockUpTime();
        otherUser.setUserId(10);
        // otherUser is stored under user 10, so the list read below holds only block's row.
        manager.addScreenBlockUpTime(otherUser);
        block.setId(id);
        block.setEndTime(300);
        // update matches on id, so the id returned by add must be copied into the bean first; the
        // result is the count of rows changed.
        assertEquals(1, manager.updateScreenBlockUpTime(block));
        List<Bundle> blocks = manager.getScreenBlockUpTimesList();
        assertEquals(1, blocks.size());
        assertEquals(300, blocks.get(0).getLong(ScreenBlockUpTimeTable.END_TIME));

        TaskBlockUpInfo task = new TaskBlockUpInfo();
        task.setPackageName("com.example.game");
        task.setMaxUsage(3_600_000);
        // add returns the new row id, which is written back so the following update targets the
        // same row.
        task.setId(manager.addTaskBlockUpInfo(task));
        task.setMaxUsage(60_000);
        assertEquals(1, manager.updateTaskBlockUpInfo(task));
        Bundle held = manager.getTaskBlockUpInfo().get(0);
        assertEquals("com.example.game", held.getString(TaskBlockUpTimeTable.PACKAGE_NAME));
        assertEquals(60_000, held.getLong(TaskBlockUpTimeTable.MAX_USAGE));

        ScreenAllowTime allow = new ScreenAllowTime();
        allow.setId(manager.addScreenAllowTime(allow));
        assertEquals(1, manager.updateScreenAllowTime(allow));
        assertEquals(1, manager.removeScreenAllowTime(allow));
        // A second remove of the same row finds nothing and returns 0 rather than failing.
        assertEquals(0, manager.removeScreenAllowTime(allow));

        // A secondary user is limited only while app screen control is open for it.
        Activity main = new Activity(app);
        // An Application built with the package name and user id 10 makes secondary a non-main
        // user, while main keeps the default one.
        Activity secondary = new Activity(new Application(app.getPackageName(), 10));
        assertTrue(manager.isMainUser(main));
        assertFalse(manager.isMainUser(secondary));
        // Before screen control is opened for user 10, the secondary user is not limited.
        assertFalse(manager.limitSecondaryUser(secondary));
        service.setAppScreenControlOpen(10, true);
        // Control is also opened for user 0, so the false result for main below shows that only
        // non-main users are limited.
        service.setAppScreenControlOpen(0, true);
        assertTrue(manager.isAppScreenControlOpen(secondary));
        assertTrue(manager.limitSecondaryUser(secondary));
        assertFalse(manager.limitSecondaryUser(main));
    }

    @Test
    public void keyguardCredential() {
        List<String> runs = new ArrayList<>();
        Activity activity = new Activity(app);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable success = () -> runs.add("success");
        Runnable failed = () -> runs.add("failed");

        KeyguardManager.setSecure(false, false);
        // With the keyguard not secure, no prompt is shown and success runs at once on the calling
        // thread, not through the handler.
        manager.showKeyguardCredentialOfMainUser(activity, "Unlock", handler, success, failed);
        assertEquals(List.of("success"), runs);
        assertNull(BiometricPrompt.getShownPrompt());

        KeyguardManager.setSecure(true, true);
        manager.showKeyguardCredentialOfMainUser(activity, "Unlock", handler, success, failed);
        BiometricPrompt prompt = BiometricPrompt.getShownPrompt();
        assertEquals("Unlock", prompt.getTitle());
        assertTrue(prompt.isDeviceCredentialAllowed());
        // A failed answer followed by a successful one; runs still holds only the first success,
        // because results are posted to handler and wait for Looper.loop.
        prompt.answer(false);
        prompt.answer(true);
        assertEquals(1, runs.size());
        Looper.loop();
        // Both answers arrive in the order given once the queue is drained.
        assertEquals(List.of("success", "failed", "success"), runs);

        KeyguardManager.setSecure(true, false);
        manager.showKeyguardCredentialOfMainUser(activity, "Unlock", handler, success, failed);
        // With the second setSecure argument false, the prompt is built without device-credential
        // fallback.
        assertFalse(BiometricPrompt.getShownPrompt().isDeviceCredentialAllowed());
    }
}
