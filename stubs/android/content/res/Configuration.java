// Stand-in for the device framework: the current configuration of the device.
package android.content.res;

public final class Configuration {
    /**
     * The framework's default is 0.
     */
    public int densityDpi = 160;

    @Override
    public String toString() {
        return "{" + densityDpi + "dpi}";
    }
}
