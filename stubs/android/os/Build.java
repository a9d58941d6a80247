// Stand-in for the device framework: the build's properties.
package android.os;

public class Build {
    /**
     * Fixed here; the framework reads it from the build.
     */
    public static final boolean IS_DEBUGGABLE = true;
}
