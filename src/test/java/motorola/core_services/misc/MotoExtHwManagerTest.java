/*
 * Checks that MotoExtHwManager passes hardware settings and callback registrations on to the
 * service registered as moto_ext_hw_service, and reads the results back through that service's
 * getters. The first test calls each setter. It then looks each setting up by a key made from a
 * name, plus, for per-app settings, a space and the caller's op package name, and checks the
 * stored values and that every call carried the same callback binder as its token. The second test
 * registers two display-touch callbacks, one with no handler and one posting to the main looper.
 * It drives grip changes from the service side and checks delivery, the dropping of badly routed
 * bundles, and unregistration.
 */
package motorola.core_services.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IRemoteCallback;
import android.os.Looper;
import android.os.ServiceManager;

import com.android.server.MotoExtHwService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MotoExtHwManagerTest {
    private final Application app = new Application();
    private final MotoExtHwService service =
            (MotoExtHwService) ServiceManager.getService("moto_ext_hw_service");
    private final MotoExtHwManager manager = MotoExtHwManager.getInstance(app);

    @Test
    public void settingsReachTheServiceWithPackageAndToken() {
        service.setCornerSuppressionSupported(true);
        assertTrue(manager.isCornerSuppressionSupported());
        manager.setMotoRearLight("rear", 2, new int[] {255, 500});
        manager.setCornerSuppression(MotoExtHwManager.CORNER_SUPPRESSION_MODE_ENABLE,
                MotoExtHwManager.CORNER_SUPPRESSION_PRIORITY_APP);
        manager.disableGripSuppress(1, 10, 20, 30, 40);
        manager.setWaterfallDisplayHoldDistance(2.5f);
        manager.setWaterfallDisplayGripSuppressionDistance(12);
        manager.enableStylusPalm(1);

        // Per-app settings are keyed by name, a space and the op package name, so pkg keeps its
        // leading space; the rear light key carries its own argument "rear" instead.
        String pkg = " " + app.getOpPackageName();
        MotoExtHwService.Setting light = service.getSetting("rear_light rear");
        assertEquals(2, light.values.get(0));
        // The int array is stored as the array itself, so it needs assertArrayEquals, while the
        // other values compare as boxed Integers or, for hold distance, the Float 2.5f.
        assertArrayEquals(new int[] {255, 500}, (int[]) light.values.get(1));
        // CORNER_SUPPRESSION_MODE_ENABLE and CORNER_SUPPRESSION_PRIORITY_APP arrive at the service
        // as 1 and 100.
        assertEquals(List.of(1, 100), service.getSetting("corner_suppression" + pkg).values);
        assertEquals(List.of(1, 10, 20, 30, 40), service.getSetting("grip_suppress" + pkg).values);
        assertEquals(List.of(2.5f), service.getSetting("hold_distance").values);
        assertEquals(List.of(12), service.getSetting("grip_suppression_distance").values);
        assertEquals(List.of(1), service.getSetting("stylus_palm" + pkg).values);
        // Every call carries the one process token, which is the callback binder.
        assertTrue(light.token instanceof MotoExtHwManager.RemoteCallback);
        for (String key : List.of("corner_suppression" + pkg, "grip_suppress" + pkg, "hold_distance",
                "grip_suppression_distance", "stylus_palm" + pkg)) {
            // assertSame, not assertEquals: each listed setting must hold the very same binder
            // object as the rear light call.
            assertSame(light.token, service.getSetting(key).token);
        }
    }

    @Test
    public void gripChangesReachDisplayTouchCallbacks() throws Exception {
        List<String> heard = new ArrayList<>();
        MotoExtHwManager.DisplayTouchCallback direct = callback("direct", null, heard);
        MotoExtHwManager.DisplayTouchCallback posted =
                callback("posted", new Handler(Looper.getMainLooper()), heard);
        manager.registerDisplayTouchCallback(direct);
        manager.registerDisplayTouchCallback(posted);
        manager.registerDisplayTouchCallback(direct);
        List<IBinder> tokens = service.getDisplayTouchCallbacks();
        // Three registrations of two callbacks leave exactly one binder at the service, so routing
        // to each callback happens on the manager's side of that single binder.
        assertEquals(1, tokens.size());

        service.notifyHoldGripChange(2);
        // The callback with a null handler runs inside notifyHoldGripChange itself, so it is heard
        // before the looper runs; the other is posted and appears only after Looper.loop drains
        // the main queue.
        assertEquals(List.of("direct 2"), heard);
        Looper.loop();
        assertEquals(List.of("direct 2", "posted 2"), heard);

        // An empty or unknown module or method delivers nothing.
        IRemoteCallback remote = (IRemoteCallback) tokens.get(0);
        // Each pair spoils one of the two routing keys while the bundle still holds a valid edge
        // of 1, so only the module and method names decide that nothing is dispatched.
        String[][] bad = {{"", "onHoldGripChange"}, {"Other", "onHoldGripChange"},
                {"DisplayTouchCallback", ""}, {"DisplayTouchCallback", "onOther"}};
        for (String[] moduleAndMethod : bad) {
            Bundle data = new Bundle();
            data.putString(MotoExtHwManager.RemoteCallback.CALLBACK_KEY_MODULE_NAME, moduleAndMethod[0]);
            data.putString(MotoExtHwManager.RemoteCallback.CALLBACK_KEY_METHOD_NAME, moduleAndMethod[1]);
            data.putInt("edge", 1);
            remote.sendResult(data);
        }
        // Draining the queue again catches anything posted for the handler callback; heard staying
        // at two entries shows neither path was called.
        Looper.loop();
        assertEquals(2, heard.size());

        manager.unregisterDisplayTouchCallback(direct);
        // Removing one of two callbacks leaves the service's token list unchanged; only removing
        // the last one drops the binder.
        assertEquals(tokens, service.getDisplayTouchCallbacks());
        manager.unregisterDisplayTouchCallback(posted);
        assertTrue(service.getDisplayTouchCallbacks().isEmpty());
    }

    /**
     * Builds a callback that records "name edge" into heard and reports handler as its dispatch
     * handler, null meaning it is called directly.
     */
    private static MotoExtHwManager.DisplayTouchCallback callback(String name, Handler handler,
            List<String> heard) {
        return new MotoExtHwManager.DisplayTouchCallback() {
            @Override
            public void onHoldGripChange(int edge) {
                heard.add(name + " " + edge);
            }

            @Override
            public Handler getHandler() {
                return handler;
            }
        };
    }
}
