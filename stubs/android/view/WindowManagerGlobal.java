// Stand-in for the device framework: the process-wide access to the window manager service.
package android.view;

import android.os.ServiceManager;

public final class WindowManagerGlobal {
    private WindowManagerGlobal() {
    }

    public static IWindowManager getWindowManagerService() {
        return IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
    }
}
