/*
 * Checks the view wrappers: DecorView caption state read through DecorView_wrap, the gesture
 * InputMonitor wrapped around a monitor from InputManager, and two WindowManager values. The input
 * check dispatches events at the input service and runs the looper, then compares what a receiver
 * on the monitor's channel heard and how the service saw each event finished. Disposing the
 * receiver, then the whole monitor, must stop delivery.
 */
package motorola.wrap.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.view.InputEvent;
import android.view.InputMonitor;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.policy.DecorView;
import com.android.server.InputManagerService;
import com.android.server.WindowManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ViewWrapTest {
    private static final Application sApp = new Application();

    @Test
    public void decorViewCaptionIsRead() {
        DecorView decor = new DecorView(sApp);
        // Caption shown with a height of 48, which both wrappers must report.
        decor.setCaption(true, 48);
        assertTrue(DecorView_wrap.isShowingCaption(decor));
        assertEquals(48, DecorView_wrap.getCaptionHeight(decor));
    }

    @Test
    public void decorViewWrappersRejectOtherViewsAndFailQuietlyOnReflection() {
        View plain = new View(sApp);
        // A plain View and a null view both make the wrappers throw.
        assertThrows(RuntimeException.class, () -> DecorView_wrap.isShowingCaption(plain));
        assertThrows(RuntimeException.class, () -> DecorView_wrap.getCaptionHeight(null));

        // A subclass does not declare the caption methods, so the lookup fails.
        DecorView subclass = new DecorView(sApp) { };
        subclass.setCaption(true, 48);
        // Failed lookup yields false and a height of 0 instead of an exception, even though the
        // caption was set.
        assertFalse(DecorView_wrap.isShowingCaption(subclass));
        assertEquals(0, DecorView_wrap.getCaptionHeight(subclass));
    }

    @Test
    public void inputMonitorHearsEventsFinishedAsNotHandled() {
        InputManagerService service = (InputManagerService) ServiceManager.getService("input");
        InputManager im = (InputManager) sApp.getSystemService("input");
        InputMonitor raw = im.monitorGestureInput("gestures", 0);
        InputMonitor_wrap monitor = new InputMonitor_wrap(raw);
        List<InputEvent> heard = new ArrayList<>();
        InputEventReceiver_wrap receiver = listen(monitor, heard);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        service.dispatchInputEvent(0, down);
        // Nothing arrives at dispatch time; the receiver only hears the event once Looper.loop()
        // runs on this thread.
        assertTrue(heard.isEmpty());
        Looper.loop();
        assertEquals(List.of(down), heard);
        // The event is recorded as finished with false, meaning the receiver did not handle it.
        assertEquals(Map.of(down, false), service.getFinishedEvents());

        monitor.pilferPointers();
        // Pilfering is recorded against the raw monitor the wrapper was built from.
        assertTrue(service.isPilferingPointers(raw));
        receiver.dispose();
        service.dispatchInputEvent(0, MotionEvent.obtain(0, 1, MotionEvent.ACTION_DOWN, 1, 2, 0));
        Looper.loop();
        // The receiver was disposed before this dispatch, so the count stays at the one earlier
        // event.
        assertEquals(1, heard.size());
        // A new receiver on the channel hears nothing once the monitor is disposed.
        listen(monitor, heard);
        monitor.dispose();
        service.dispatchInputEvent(0, down);
        Looper.loop();
        // Still one event: the fresh receiver from listen hears nothing after monitor.dispose().
        assertEquals(1, heard.size());
    }

    /**
     * Binds a receiver to the monitor's channel on the calling thread's looper, adding each event
     * it gets to heard.
     */
    private static InputEventReceiver_wrap listen(InputMonitor_wrap monitor, List<InputEvent> heard) {
        return new InputEventReceiver_wrap(monitor.getInputChannel(), Looper.myLooper()) {
            @Override
            public void onInputEvent(InputEvent event) {
                heard.add(event);
            }
        };
    }

    @Test
    public void initialDensityAndLayoutParamsConstant() throws Exception {
        WindowManagerService wm = (WindowManagerService) ServiceManager.getService("window");
        wm.setInitialDisplayDensity(0, 420);
        wm.setInitialDisplayDensity(1, 240);
        // Densities are kept per display id, so display 0 and display 1 read back their own
        // values.
        assertEquals(420, WindowManager_wrap.getInitialDisplayDensity(0));
        assertEquals(240, WindowManager_wrap.getInitialDisplayDensity(1));
        // 1048576 is 1 << 20, the value the wrapper must return for this flag.
        assertEquals(1048576,
                WindowManager_wrap.LayoutParams.getConstantInt_PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY());
    }
}
