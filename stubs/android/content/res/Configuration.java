// Stand-in for the device framework: the current configuration of the device.
package android.content.res;

public final class Configuration {
    public static final int ORIENTATION_PORTRAIT = 1;

    public int densityDpi = 160;
    public int orientation = ORIENTATION_PORTRAIT;
    public int screenWidthDp;
    public int screenHeightDp;

    @Override
    public String toString() {
        return "{" + densityDpi + "dpi orientation=" + orientation + " w" + screenWidthDp + "dp h"
                + screenHeightDp + "dp}";
    }
}
