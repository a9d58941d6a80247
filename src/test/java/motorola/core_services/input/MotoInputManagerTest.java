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

import org.junit.Test;

public class MotoInputManagerTest {
    private final MotoInputManager mIm = MotoInputManager.getInstance(new Application());
    private final InputManagerService mService =
            (InputManagerService) ServiceManager.getService("input");

    @Test
    public void stylusPenState() throws Exception {
        mService.setStylusPenState(2);
        assertEquals(2, mIm.getStylusPenState());
        mService.setStylusPenState(0);
        assertEquals(0, mIm.getStylusPenState());
    }

    @Test
    public void listenersHearChangesOnTheirLooper() throws Exception {
        List<String> heard = new ArrayList<>();
        MotoInputManager.OnStylusPenStateChangedListener a = state -> heard.add("a" + state);
        MotoInputManager.OnStylusPenStateChangedListener b = state -> heard.add("b" + state);
        mIm.registerStylusPenStateChangedListener(a, null);
        mIm.registerStylusPenStateChangedListener(a, null);
        mIm.registerStylusPenStateChangedListener(b, new Handler(Looper.getMainLooper()));

        mService.setStylusPenState(1);
        assertTrue(heard.isEmpty());
        Looper.loop();
        assertEquals(List.of("a1", "b1"), heard);

        // A change already queued for a listener is dropped when it unregisters.
        mService.setStylusPenState(3);
        mIm.unregisterOnStylusPenStateChangedListener(a);
        Looper.loop();
        assertEquals(List.of("a1", "b1", "b3"), heard);
        mIm.unregisterOnStylusPenStateChangedListener(b);

        assertThrows(IllegalArgumentException.class,
                () -> mIm.registerStylusPenStateChangedListener(null, null));
        assertThrows(IllegalArgumentException.class,
                () -> mIm.unregisterOnStylusPenStateChangedListener(null));
    }
}
