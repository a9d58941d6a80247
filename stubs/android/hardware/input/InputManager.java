// Stand-in for the device framework: the input manager.
package android.hardware.input;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.InputMonitor;

public final class InputManager {
    public InputManager(Context context) {
    }

    public IInputManager getService() {
        return IInputManager.Stub.asInterface(ServiceManager.getService(Context.INPUT_SERVICE));
    }

    /** Monitors the input of a display, for gestures. */
    public InputMonitor monitorGestureInput(String name, int displayId) {
        try {
            return getService().monitorGestureInput(name, displayId);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
