// Stand-in for the device framework: the ext-hw system service, holding the touch settings apps ask for.
package com.android.server;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IRemoteCallback;
import android.os.RemoteException;

import com.motorola.misc.IMotoExtHwService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MotoExtHwService extends IMotoExtHwService.Stub {
    /** A setting as the device holds it: the values asked for, the caller's package (null when not sent), the token. */
    public static final class Setting {
        public final List<Object> values;
        public final String packageName;
        public final IBinder token;

        Setting(String packageName, IBinder token, Object... values) {
            this.values = Arrays.asList(values);
            this.packageName = packageName;
            this.token = token;
        }
    }

    private final Map<String, Setting> mSettings = new HashMap<>();
    private final List<IBinder> mDisplayTouchCallbacks = new ArrayList<>();
    private boolean mCornerSuppressionSupported;

    private synchronized void put(String key, Setting setting) {
        mSettings.put(key, setting);
    }

    @Override
    public void setMotoRearLight(String id, int type, int[] param, IBinder token) {
        put("rear_light " + id, new Setting(null, token, type, param.clone()));
    }

    @Override
    public synchronized boolean isCornerSuppressionSupported() {
        return mCornerSuppressionSupported;
    }

    @Override
    public void setCornerSuppression(int mode, int priority, String packageName, IBinder token) {
        put("corner_suppression " + packageName, new Setting(packageName, token, mode, priority));
    }

    @Override
    public void disableGripSuppress(int edge, int leftStart, int leftEnd, int rightStart, int rightEnd,
            String packageName, IBinder token) {
        put("grip_suppress " + packageName, new Setting(packageName, token,
                edge, leftStart, leftEnd, rightStart, rightEnd));
    }

    @Override
    public void setWaterfallDisplayHoldDistance(float mm, IBinder token) {
        put("hold_distance", new Setting(null, token, mm));
    }

    @Override
    public void setWaterfallDisplayGripSuppressionDistance(int pixel, IBinder token) {
        put("grip_suppression_distance", new Setting(null, token, pixel));
    }

    @Override
    public void enableStylusPalm(int value, String packageName, IBinder token) {
        put("stylus_palm " + packageName, new Setting(packageName, token, value));
    }

    @Override
    public synchronized void registerDisplayTouchCallback(IBinder token) {
        if (!mDisplayTouchCallbacks.contains(token)) {
            mDisplayTouchCallbacks.add(token);
        }
    }

    @Override
    public synchronized void unregisterDisplayTouchCallback(IBinder token) {
        mDisplayTouchCallbacks.remove(token);
    }

    /**
     * The setting under "rear_light <id>", "corner_suppression <package>", "grip_suppress <package>",
     * "hold_distance", "grip_suppression_distance" or "stylus_palm <package>"; null when never set.
     */
    public synchronized Setting getSetting(String key) { // stand-in: device side
        return mSettings.get(key);
    }

    /** The tokens registered for display touch callbacks, in order. */
    public synchronized List<IBinder> getDisplayTouchCallbacks() { // stand-in: device side
        return new ArrayList<>(mDisplayTouchCallbacks);
    }

    /** Whether the touch panel of the device can suppress touches in its corners. */
    public synchronized void setCornerSuppressionSupported(boolean supported) { // stand-in: device side
        mCornerSuppressionSupported = supported;
    }

    /** A hand grips the display's edge: every registered callback hears it. */
    public void notifyHoldGripChange(int edge) throws RemoteException { // stand-in: device side
        Bundle data = new Bundle();
        data.putString("callback_module", "DisplayTouchCallback");
        data.putString("callback_method", "onHoldGripChange");
        data.putInt("edge", edge);
        for (IBinder token : getDisplayTouchCallbacks()) {
            IRemoteCallback.Stub.asInterface(token).sendResult(data);
        }
    }
}
