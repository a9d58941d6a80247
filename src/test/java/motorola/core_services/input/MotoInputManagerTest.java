/*
 * Checks MotoInputManager's stylus pen state read and its change listeners. Listeners are called
 * through a handler: a null handler means the main looper, otherwise the given handler's looper. A
 * second thread provides that other looper and runs it only when the test hands it back.
 */
package motorola.core_services.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;

import com.android.server.InputManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;

import org.junit.Test;

public class MotoInputManagerTest {
    private final MotoInputManager mIm = MotoInputManager.getInstance(new Application());
    private final InputManagerService mService =
            (InputManagerService) ServiceManager.getService("input");

    @Test
    public void stylusPenState() throws Exception {
        mService.setStylusPenState(2);
        // The state set on the input service is read back as is.
        assertEquals(2, mIm.getStylusPenState());
        mService.setStylusPenState(0);
        assertEquals(0, mIm.getStylusPenState());
    }

    @Test
    public void listenersHearChangesOnTheirLooper() throws Exception {
        List<String> heard = new ArrayList<>();
        MotoInputManager.OnStylusPenStateChangedListener a = state -> heard.add("a" + state);
        MotoInputManager.OnStylusPenStateChangedListener b = state -> heard.add("b" + state);
        // Unregistering before any listener is registered does nothing.
        mIm.unregisterOnStylusPenStateChangedListener(a);
        mIm.registerStylusPenStateChangedListener(a, null);
        // Registering a again is ignored, so it hears each change once.
        mIm.registerStylusPenStateChangedListener(a, null);
        // b hears on another thread's looper, run when the test hands it back.
        SynchronousQueue<Looper> handoff = new SynchronousQueue<>();
        // The thread prepares a looper, hands it over, then waits on the queue until the test
        // returns it before looping.
        FutureTask<Void> other = new FutureTask<>(() -> {
            Looper.prepare();
            handoff.put(Looper.myLooper());
            handoff.take();
            Looper.loop();
            return null;
        });
        new Thread(other).start();
        Looper otherLooper = handoff.take();
        mIm.registerStylusPenStateChangedListener(b, new Handler(otherLooper));

        mService.setStylusPenState(1);
        assertTrue(heard.isEmpty());
        // Only a, on the main looper, has run; b's change still waits on the other thread.
        Looper.loop();
        assertEquals(List.of("a1"), heard);

        // A change already queued for a listener is dropped when it unregisters.
        mService.setStylusPenState(3);
        mIm.unregisterOnStylusPenStateChangedListener(a);
        Looper.loop();
        // Handing the looper back lets the other thread run b's queued 1 and 3, and get waits for
        // it to finish, so b1 and b3 follow a1.
        handoff.put(otherLooper);
        other.get();
        assertEquals(List.of("a1", "b1", "b3"), heard);
        mIm.unregisterOnStylusPenStateChangedListener(b);

        // Null listeners are rejected.
        assertThrows(IllegalArgumentException.class,
                () -> mIm.registerStylusPenStateChangedListener(null, null));
        assertThrows(IllegalArgumentException.class,
                () -> mIm.unregisterOnStylusPenStateChangedListener(null));
    }
}
