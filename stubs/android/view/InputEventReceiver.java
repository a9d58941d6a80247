// Stand-in for the device framework: reads the input events of a channel on a looper.
package android.view;

import android.os.Handler;
import android.os.Looper;

public abstract class InputEventReceiver {
    private final InputChannel mInputChannel;
    private final Handler mHandler;

    public InputEventReceiver(InputChannel inputChannel, Looper looper) {
        mInputChannel = inputChannel;
        mHandler = new Handler(looper);
        inputChannel.mReceiver = this;
    }

    /** Must finish the event; by default it is finished as not handled. */
    public void onInputEvent(InputEvent event) {
        finishInputEvent(event, false);
    }

    public final void finishInputEvent(InputEvent event, boolean handled) {
        // Passes any event on; Android throws for a null event.
        mInputChannel.mDispatcher.finishInputEvent(event, handled);
    }

    public void dispose() {
        if (mInputChannel.mReceiver == this) {
            mInputChannel.mReceiver = null;
        }
    }

    void dispatchInputEvent(InputEvent event) {
        mHandler.post(() -> onInputEvent(event));
    }
}
