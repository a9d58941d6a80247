// Stand-in for the device framework: an activity that matches an intent.
package android.content.pm;

public class ResolveInfo {
    public ActivityInfo activityInfo;
}
