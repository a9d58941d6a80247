// Stand-in for the device framework: what the device knows of an app's activity.
package android.content.pm;

public class ActivityInfo {
    public String packageName;
}
