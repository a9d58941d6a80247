// Stand-in for the device framework: the app's end of an input channel from the input dispatcher.
package android.view;

import com.android.server.InputManagerService;

public final class InputChannel {
    private final String mName;
    final InputManagerService mDispatcher;
    InputEventReceiver mReceiver;
    private boolean mDisposed;

    public InputChannel(String name, InputManagerService dispatcher) { // stand-in: device side
        mName = name;
        mDispatcher = dispatcher;
    }

    /** The dispatcher sends an event down the channel; its receiver gets it on its looper. */
    public void sendInputEvent(InputEvent event) { // stand-in: device side
        InputEventReceiver receiver = mReceiver;
        if (!mDisposed && receiver != null) {
            receiver.dispatchInputEvent(event);
        }
    }

    public void dispose() {
        mDisposed = true;
    }

    @Override
    public String toString() {
        return "InputChannel{" + mName + "}";
    }
}
