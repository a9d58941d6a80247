// Stand-in for the device framework: a touch or pointer event.
package android.view;

public final class MotionEvent extends InputEvent {
    public static final int ACTION_DOWN = 0;

    private final int mAction;
    private final float mX;
    private final float mY;

    private MotionEvent(int action, float x, float y) {
        mAction = action;
        mX = x;
        mY = y;
    }

    /**
     * Drops downTime, eventTime and metaState, which Android's MotionEvent keeps.
     */
    public static MotionEvent obtain(long downTime, long eventTime, int action, float x, float y,
            int metaState) {
        return new MotionEvent(action, x, y);
    }

    @Override
    public String toString() {
        return "MotionEvent{action=" + mAction + ", x=" + mX + ", y=" + mY + "}";
    }
}
