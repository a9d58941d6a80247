// Stand-in for the device framework: the ext-hw service AIDL (display touch settings and callbacks).
package com.motorola.misc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Rear light, corner and grip suppression, waterfall distance, stylus palm and display-touch
 * callback calls.
 */
public interface IMotoExtHwService extends IInterface {
    void setMotoRearLight(String id, int type, int[] param, IBinder token) throws RemoteException;

    boolean isCornerSuppressionSupported() throws RemoteException;

    void setCornerSuppression(int mode, int priority, String packageName, IBinder token)
            throws RemoteException;

    void disableGripSuppress(int edge, int leftStart, int leftEnd, int rightStart, int rightEnd,
            String packageName, IBinder token) throws RemoteException;

    void setWaterfallDisplayHoldDistance(float mm, IBinder token) throws RemoteException;

    void setWaterfallDisplayGripSuppressionDistance(int pixel, IBinder token) throws RemoteException;

    void enableStylusPalm(int value, String packageName, IBinder token) throws RemoteException;

    void registerDisplayTouchCallback(IBinder token) throws RemoteException;

    void unregisterDisplayTouchCallback(IBinder token) throws RemoteException;

    abstract class Stub extends Binder implements IMotoExtHwService {
        public static IMotoExtHwService asInterface(IBinder b) {
            // This stub only casts, so a remote binder throws here instead of getting a proxy.
            return (IMotoExtHwService) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
