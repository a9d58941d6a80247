// Stand-in for the device framework: the fingerprint service's under-display sensor (FOD) part.
package com.android.server;

import android.hardware.fingerprint.IFingerprintService;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FingerprintService extends IFingerprintService.Stub {
    private final List<IRemoteCallback> mAcquireCallbacks = new ArrayList<>();
    private final List<IRemoteCallback> mVisibleCallbacks = new ArrayList<>();
    private final List<IRemoteCallback> mStartCallbacks = new ArrayList<>();
    private final Set<String> mShown = new HashSet<>();
    private final Map<String, Object[]> mLastRequests = new HashMap<>();
    private boolean mGlobalShown;
    private boolean mFodStart;

    @Override
    public void registerAcquireCallback(IRemoteCallback callback) {
        mAcquireCallbacks.add(callback);
    }

    @Override
    public void unregisterAcquireCallback(IRemoteCallback callback) {
        mAcquireCallbacks.remove(callback);
    }

    @Override
    public void registerFodIndicatorVisibleCallback(IRemoteCallback callback) {
        mVisibleCallbacks.add(callback);
    }

    @Override
    public void unregisterFodIndicatorVisibleCallback(IRemoteCallback callback) {
        mVisibleCallbacks.remove(callback);
    }

    @Override
    public void registerFodStartStateCallback(IRemoteCallback callback) {
        mStartCallbacks.add(callback);
    }

    @Override
    public void unregisterFodStartStateCallback(IRemoteCallback callback) {
        mStartCallbacks.remove(callback);
    }

    /** Shows or hides the indicator for the package; true when that changed it. */
    @Override
    public boolean showFodIndicator(boolean show, String opPackageName) {
        return show ? mShown.add(opPackageName) : mShown.remove(opPackageName);
    }

    /** Shows or hides the indicator for every package; true when that changed it. */
    @Override
    public boolean showGlobalFodIndicator(boolean show, String opPackageName) {
        boolean changed = mGlobalShown != show;
        mGlobalShown = show;
        return changed;
    }

    @Override
    public boolean isFodIndicatorShown(String opPackageName) {
        return mGlobalShown || mShown.contains(opPackageName);
    }

    // The touch and tap requests are taken only while the package's indicator is shown.
    @Override
    public boolean touchFodMandatory(boolean requireTouch, String opPackageName) {
        return take(opPackageName, "touchFodMandatory", requireTouch);
    }

    @Override
    public boolean touchFodMandatoryV2(MotionEvent event, String opPackageName) {
        return take(opPackageName, "touchFodMandatoryV2", event);
    }

    @Override
    public boolean notifyFodOnTap(int tapType, boolean value, int x, int y, String opPackageName) {
        return take(opPackageName, "notifyFodOnTap", tapType, value, x, y);
    }

    @Override
    public boolean isFodStart() {
        return mFodStart;
    }

    @Override
    public void notifyMotBiometricFingerprint(int action, String opPackageName) {
        mLastRequests.put(opPackageName, new Object[] {"notifyMotBiometricFingerprint", action});
    }

    private boolean take(String opPackageName, Object... request) {
        if (!isFodIndicatorShown(opPackageName)) {
            return false;
        }
        mLastRequests.put(opPackageName, request);
        return true;
    }

    /** The package's last request the service took: the call's name, then its arguments. */
    public Object[] getLastRequest(String opPackageName) { // stand-in: device side
        return mLastRequests.get(opPackageName);
    }

    /** A finger is (or is no longer) being acquired on the sensor. */
    public void notifyAcquiring(boolean acquiring) throws RemoteException { // stand-in: device side
        send(mAcquireCallbacks, "acquiring", acquiring);
    }

    /** The indicator became visible or hidden on screen. */
    public void notifyFodIndicatorVisible(boolean visible) throws RemoteException { // stand-in: device side
        send(mVisibleCallbacks, "visible", visible);
    }

    /** The sensor started or stopped listening. */
    public void notifyFodStart(boolean start) throws RemoteException { // stand-in: device side
        mFodStart = start;
        send(mStartCallbacks, "fod_start", start);
    }

    private static void send(List<IRemoteCallback> callbacks, String key, boolean value)
            throws RemoteException {
        Bundle data = new Bundle();
        data.putBoolean(key, value);
        for (IRemoteCallback callback : List.copyOf(callbacks)) {
            callback.sendResult(data);
        }
    }
}
