/*
 * Holds one input channel, hands it back through getInputChannel for the receiver wrapper, and
 * releases it on dispose.
 */
package motorola.wrap.android.view;

import android.annotation.SystemApi;
import android.view.InputChannel;

/**
 * Wrapper for InputChannel
 *
 */
@SystemApi
@SuppressWarnings("IndirectlyImmutableUse")
public class InputChannel_wrap {
    private InputChannel mInputChannel;

    public InputChannel_wrap(InputChannel channel) {
        mInputChannel = channel;
    }

    public InputChannel getInputChannel() {
        return mInputChannel;
    }

    public void dispose() {
        mInputChannel.dispose();
    }
}
