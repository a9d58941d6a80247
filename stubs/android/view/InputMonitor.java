// Stand-in for the device framework: a monitor of a display's input, with its channel.
package android.view;

public final class InputMonitor {
    private final InputChannel mInputChannel;

    public InputMonitor(InputChannel inputChannel) {
        mInputChannel = inputChannel;
    }

    public InputChannel getInputChannel() {
        return mInputChannel;
    }

    /** Takes the current pointer stream away from the windows. */
    public void pilferPointers() {
        mInputChannel.mDispatcher.pilferPointers(this);
    }

    public void dispose() {
        mInputChannel.dispose();
    }
}
