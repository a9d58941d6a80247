/*
 * Exposes the window manager service's initial display density and one private layout flag to code
 * outside the platform.
 */
package motorola.wrap.android.view;

import android.annotation.SystemApi;
import android.os.RemoteException;
import android.view.IWindowManager;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

/**
 * Wrapper for WindowManager and LayoutParams
 *
 * @hide
 */
@SystemApi
public class WindowManager_wrap {
    public WindowManager_wrap()
    {
    }
    public static int getInitialDisplayDensity(int displayId) throws RemoteException {
        // The global window manager service is fetched on each call, and a RemoteException from
        // the service reaches the caller unchanged.
        IWindowManager wm =  WindowManagerGlobal.getWindowManagerService();
        return wm.getInitialDisplayDensity(displayId);
    }

    /**
     * Cannot be instantiated. It returns the constant through a method, so callers read the
     * platform's value at run time instead of a copy built into their own code.
     */
    public static class LayoutParams {

        /**
         * constructor
         *
         */
        private LayoutParams() {
        }
        /**
         * get WindowManager.LayoutParams.PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY
         * constant.
         *
         * @return
         *  integer value of WindowManager.LayoutParams.PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY
         *  constant.
         */
        public static int getConstantInt_PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY() {
            return WindowManager.LayoutParams.PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY;
        }

    }
}
