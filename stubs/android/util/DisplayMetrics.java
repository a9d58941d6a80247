// Stand-in for the device framework: the size and density of a display.
package android.util;

public class DisplayMetrics {
    public int widthPixels;
    public int heightPixels;
    /**
     * Start at 1 and 160 here; Android's stay 0 until setToDefaults().
     */
    public float density = 1f;
    public int densityDpi = 160;

    @Override
    public String toString() {
        return "DisplayMetrics{density=" + density + ", width=" + widthPixels + ", height="
                + heightPixels + ", dpi=" + densityDpi + "}";
    }
}
