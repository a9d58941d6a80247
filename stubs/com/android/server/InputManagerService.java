// Stand-in for the device framework: the input manager service and input dispatcher, in memory.
package com.android.server;

import android.hardware.input.IInputManager;
import android.hardware.input.IStylusPenStateChangedListener;
import android.os.RemoteException;
import android.view.InputChannel;
import android.view.InputEvent;
import android.view.InputMonitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InputManagerService extends IInputManager.Stub {
    private final List<IStylusPenStateChangedListener> mStylusListeners = new ArrayList<>();
    private final Map<InputMonitor, Integer> mMonitors = new LinkedHashMap<>();
    private final Map<InputEvent, Boolean> mFinishedEvents = new LinkedHashMap<>();
    private final Set<InputMonitor> mPilferingMonitors = new HashSet<>();
    private int mStylusPenState;

    @Override
    public synchronized int getStylusPenState() {
        return mStylusPenState;
    }

    @Override
    public synchronized void registerStylusPenStateChangedListener(
            IStylusPenStateChangedListener listener) {
        mStylusListeners.add(listener);
    }

    /**
     * No checks are made here. The Android service throws unless the caller holds MONITOR_INPUT,
     * and also throws on a null name or a negative display id.
     */
    @Override
    public synchronized InputMonitor monitorGestureInput(String name, int displayId) {
        InputMonitor monitor = new InputMonitor(new InputChannel(name, this));
        mMonitors.put(monitor, displayId);
        return monitor;
    }

    /** A receiver finished an event from the dispatcher, handled or not. */
    public synchronized void finishInputEvent(InputEvent event, boolean handled) {
        mFinishedEvents.put(event, handled);
    }

    public synchronized void pilferPointers(InputMonitor monitor) {
        mPilferingMonitors.add(monitor);
    }

    /** The stylus pen changed state; every listener hears it. */
    public void setStylusPenState(int state) throws RemoteException { // stand-in: device side
        List<IStylusPenStateChangedListener> listeners;
        synchronized (this) {
            mStylusPenState = state;
            listeners = new ArrayList<>(mStylusListeners);
        }
        for (IStylusPenStateChangedListener listener : listeners) {
            listener.onStylusPenStateChanged(state);
        }
    }

    /** An input event on a display; it goes to the channel of each monitor of that display. */
    public void dispatchInputEvent(int displayId, InputEvent event) { // stand-in: device side
        List<InputMonitor> monitors = new ArrayList<>();
        synchronized (this) {
            mMonitors.forEach((monitor, display) -> {
                if (display == displayId) {
                    monitors.add(monitor);
                }
            });
        }
        for (InputMonitor monitor : monitors) {
            monitor.getInputChannel().sendInputEvent(event);
        }
    }

    /** The events finished by receivers, each with whether it was handled. */
    public synchronized Map<InputEvent, Boolean> getFinishedEvents() { // stand-in: device side
        return new LinkedHashMap<>(mFinishedEvents);
    }

    public synchronized boolean isPilferingPointers(InputMonitor monitor) { // stand-in: device side
        return mPilferingMonitors.contains(monitor);
    }
}
