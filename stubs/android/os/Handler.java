// Stand-in for the device framework: queues work on a looper.
package android.os;

public class Handler {
    private final Looper mLooper;

    public Handler(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper must not be null");
        }
        mLooper = looper;
    }

    public final Looper getLooper() {
        return mLooper;
    }

    public void handleMessage(Message msg) {
    }

    public void dispatchMessage(Message msg) {
        if (msg.callback != null) {
            msg.callback.run();
        } else {
            handleMessage(msg);
        }
    }

    public final Message obtainMessage(int what, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.target = this;
        return msg;
    }

    public final boolean sendMessage(Message msg) {
        msg.target = this;
        mLooper.enqueue(msg);
        return true;
    }

    public final boolean post(Runnable r) {
        Message msg = new Message();
        msg.callback = r;
        return sendMessage(msg);
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Ignores the token and drops all of this handler's messages; the framework drops only
        // those whose obj is a non-null token.
        mLooper.removeMessages(this);
    }
}
