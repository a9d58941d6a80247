// Stand-in for the device framework: a message queued on a handler's looper.
package android.os;

public final class Message {
    public int what;
    public int arg1;
    public int arg2;
    Handler target;
    Runnable callback;

    public void sendToTarget() {
        target.sendMessage(this);
    }
}
