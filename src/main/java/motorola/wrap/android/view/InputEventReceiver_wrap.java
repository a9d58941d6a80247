/*
 * Receives input events from a wrapped channel on the given looper and hands each one to the
 * overridable onInputEvent hook.
 */
package motorola.wrap.android.view;

import android.annotation.SystemApi;
import android.os.Looper;
import android.view.InputEvent;
import android.view.InputEventReceiver;

/**
 * Wrapper for InputEventReceiver
 *
 */
@SystemApi
public class InputEventReceiver_wrap {
    private InputEventReceiver mInputEventReceiver;

    public InputEventReceiver_wrap(InputChannel_wrap channel, Looper looper) {
        mInputEventReceiver = new InputEventReceiver(channel.getInputChannel(), looper) {
            @Override
            public void onInputEvent(InputEvent event) {
                InputEventReceiver_wrap.this.onInputEvent(event);
                // The event is finished as soon as the hook returns, with false meaning not
                // handled, so the hook cannot defer finishing it.
                super.finishInputEvent(event, false);
            }
        };
    }

    public void onInputEvent(InputEvent event) {}

    public void dispose() {
        mInputEventReceiver.dispose();
    }

}
