// Stand-in for the device framework: a logical display.
package android.view;

public final class Display {
    public static final int DEFAULT_DISPLAY = 0;

    private final int mDisplayId;

    public Display(int displayId) {
        mDisplayId = displayId;
    }

    @Override
    public String toString() {
        return "Display id " + mDisplayId;
    }
}
