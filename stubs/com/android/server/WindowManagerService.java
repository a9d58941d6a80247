// Stand-in for the device framework: the window manager service, with plain in-memory state.
package com.android.server;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.IWindowManager;
import android.view.WindowManager;

import com.motorola.internal.policy.IShortcutServiceByDisplay;

import java.util.HashMap;
import java.util.Map;

public class WindowManagerService extends IWindowManager.Stub {
    private final Map<Integer, Integer> mInitialDensities = new HashMap<>();
    private final Map<Integer, Rect> mTaskBounds = new HashMap<>();
    private final Map<String, Integer> mCutoutModes = new HashMap<>();
    private final Map<Long, IShortcutServiceByDisplay> mShortcutServices = new HashMap<>();
    private Bundle mLastMousePosition;
    private boolean mTopRunningClippedByCutout;

    /** -1 for a display the device does not have. */
    @Override
    public synchronized int getInitialDisplayDensity(int displayId) {
        return mInitialDensities.getOrDefault(displayId, -1);
    }

    @Override
    public synchronized Bundle getLastMousePosition() {
        return mLastMousePosition;
    }

    @Override
    public synchronized Rect getTaskBound(int taskId) {
        return mTaskBounds.get(taskId);
    }

    @Override
    public synchronized boolean isTopRunningClippedByCutout() {
        return mTopRunningClippedByCutout;
    }

    @Override
    public synchronized int getDisplayCutoutMode(String packageName) {
        return mCutoutModes.getOrDefault(packageName,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
    }

    @Override
    public synchronized void registerShortcutKeyByDisplay(long shortcutCode,
            IShortcutServiceByDisplay service) throws RemoteException {
        if (mShortcutServices.containsKey(shortcutCode)) {
            throw new RemoteException("Key " + shortcutCode + " already exists.");
        }
        mShortcutServices.put(shortcutCode, service);
    }

    /** The build's initial density of a display. */
    public synchronized void setInitialDisplayDensity(int displayId, int density) { // stand-in: device side
        mInitialDensities.put(displayId, density);
    }

    /** The mouse moved: its last position, as the window manager reports it. */
    public synchronized void setLastMousePosition(Bundle position) { // stand-in: device side
        mLastMousePosition = position;
    }

    /** A task was laid out in these bounds. */
    public synchronized void setTaskBound(int taskId, Rect bounds) { // stand-in: device side
        mTaskBounds.put(taskId, bounds);
    }

    /** The top running activity is now, or no longer, clipped by the display cutout. */
    public synchronized void setTopRunningClippedByCutout(boolean clipped) { // stand-in: device side
        mTopRunningClippedByCutout = clipped;
    }

    /** The cutout mode that a package's windows asked for. */
    public synchronized void setDisplayCutoutMode(String packageName, int mode) { // stand-in: device side
        mCutoutModes.put(packageName, mode);
    }

    /** The user pressed a shortcut key on a display; the code's service hears it. */
    public void pressShortcutKey(int displayId, long shortcutCode) throws RemoteException { // stand-in: device side
        IShortcutServiceByDisplay service;
        synchronized (this) {
            service = mShortcutServices.get(shortcutCode);
        }
        if (service != null) {
            service.notifyShortcutKeyPressed(displayId, shortcutCode);
        }
    }
}
