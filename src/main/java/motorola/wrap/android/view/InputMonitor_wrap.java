/*
 * Wraps an input monitor. getInputChannel wraps its channel for an InputEventReceiver_wrap,
 * pilferPointers forwards the pilfer call, and dispose releases the monitor.
 */
package motorola.wrap.android.view;

import android.annotation.SystemApi;
import android.view.InputMonitor;

/**
 * Wrapper for InputMonitor
 *
 */
@SystemApi
public class InputMonitor_wrap {
    private InputMonitor mInputMonitor;
    public InputMonitor_wrap(InputMonitor monitor) {
        mInputMonitor = monitor;
    }

    public InputChannel_wrap getInputChannel() {
        // Each call builds a new wrapper around the monitor's channel.
        return new InputChannel_wrap(mInputMonitor.getInputChannel());
    }

    public void dispose() {
        mInputMonitor.dispose();
    }

    public void pilferPointers() {
        mInputMonitor.pilferPointers();
    }

}
