// Stand-in for the device framework: a thread's message queue.
package android.os;

import java.util.ArrayDeque;

public final class Looper {
    private static final ThreadLocal<Looper> sThreadLocal = new ThreadLocal<>();
    private static Looper sMainLooper;

    final ArrayDeque<Message> mQueue = new ArrayDeque<>();

    private Looper() {
    }

    public static void prepare() {
        if (sThreadLocal.get() != null) {
            throw new RuntimeException("this thread already has a looper");
        }
        sThreadLocal.set(new Looper());
    }

    public static void prepareMainLooper() {
        prepare();
        synchronized (Looper.class) {
            if (sMainLooper != null) {
                throw new IllegalStateException("a main looper is set already");
            }
            sMainLooper = myLooper();
        }
    }

    public static Looper getMainLooper() {
        synchronized (Looper.class) {
            return sMainLooper;
        }
    }

    public static Looper myLooper() {
        return sThreadLocal.get();
    }

    /**
     * Runs the calling thread's queued messages, in order, and returns once none is left. On a
     * device loop() never returns; here it returns so that a caller can go on and look.
     */
    public static void loop() {
        Looper me = myLooper();
        if (me == null) {
            throw new RuntimeException("this thread has no looper; call prepare() first");
        }
        Message msg;
        while ((msg = me.next()) != null) {
            msg.target.dispatchMessage(msg);
        }
    }

    /**
     * Always appends at the tail with no delivery time, unlike Android's queue, which orders
     * messages by when.
     */
    void enqueue(Message msg) {
        synchronized (mQueue) {
            mQueue.add(msg);
        }
    }

    void removeMessages(Handler target) {
        synchronized (mQueue) {
            mQueue.removeIf(msg -> msg.target == target);
        }
    }

    private Message next() {
        synchronized (mQueue) {
            return mQueue.poll();
        }
    }
}
