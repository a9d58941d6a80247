// Stand-in for the device framework: a flag that cancels an operation in progress.
package android.os;

public final class CancellationSignal {
    private boolean mCanceled;
    private Runnable mOnCancelListener;

    public void cancel() {
        Runnable listener;
        synchronized (this) {
            if (mCanceled) {
                return;
            }
            mCanceled = true;
            listener = mOnCancelListener;
        }
        if (listener != null) {
            listener.run();
        }
    }

    /** Runs the listener when the signal is cancelled, or at once if it already is. */
    public void setOnCancelListener(Runnable listener) {
        synchronized (this) {
            mOnCancelListener = listener;
            if (!mCanceled || listener == null) {
                return;
            }
        }
        listener.run();
    }
}
