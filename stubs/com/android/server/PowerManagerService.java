// Stand-in for the device framework: the power service.
package com.android.server;

import android.os.IPowerManager;
import android.os.IWirelessPowerShareCallback;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class PowerManagerService extends IPowerManager.Stub {
    private static final int STATE_OFF = 0;
    private static final int STATE_PEER_WAITING = 1;
    private static final int ERROR_NOT_AVAILABLE = -1;

    private final List<IWirelessPowerShareCallback> mCallbacks = new ArrayList<>();
    private int mQuickDim;
    private float mQuickOff;
    private boolean mAvailable = true;
    private int mState = STATE_OFF;
    private int mUnavailReason;

    @Override
    public void setQuickDim(int timeout) {
        mQuickDim = timeout;
    }

    @Override
    public void setQuickOff(float time) {
        mQuickOff = time;
    }

    /** Turning on waits for a peer; an unavailable share refuses. */
    @Override
    public int setWirelessPowerShare(boolean powerShare) throws RemoteException {
        if (!mAvailable) {
            return ERROR_NOT_AVAILABLE;
        }
        notifyWirelessPowerShareState(powerShare ? STATE_PEER_WAITING : STATE_OFF);
        return 0;
    }

    /** The share's state, or the not-available error while it is unavailable. */
    @Override
    public int getWirelessPowerShareState() {
        return mAvailable ? mState : ERROR_NOT_AVAILABLE;
    }

    @Override
    public int getLastWirelessPowerShareUnavailReason() {
        return mUnavailReason;
    }

    @Override
    public void addWirelessPowerShareCallback(IWirelessPowerShareCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeWirelessPowerShareCallback(IWirelessPowerShareCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getQuickDim() { // stand-in: device side
        return mQuickDim;
    }

    public float getQuickOff() { // stand-in: device side
        return mQuickOff;
    }

    /** The hardware's share state changed (a peer came, power flows, ...). */
    public void notifyWirelessPowerShareState(int state) throws RemoteException { // stand-in: device side
        mState = state;
        for (IWirelessPowerShareCallback callback : List.copyOf(mCallbacks)) {
            callback.onStateChanged(state);
        }
    }

    /** The share became available, or unavailable for the reason given (it is then off). */
    public void notifyWirelessPowerShareAvailability(boolean avail, int reason) // stand-in: device side
            throws RemoteException {
        mAvailable = avail;
        if (!avail) {
            mState = STATE_OFF;
            mUnavailReason = reason;
        }
        for (IWirelessPowerShareCallback callback : List.copyOf(mCallbacks)) {
            callback.onAvailabilityChanged(avail);
        }
    }
}
