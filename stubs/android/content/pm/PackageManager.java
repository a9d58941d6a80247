// Stand-in for the device framework: the package manager, holding the device's features and installed activities.
package android.content.pm;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageManager {
    public static final int PERMISSION_GRANTED = 0;
    public static final int GET_META_DATA = 0x00000080;

    private final Set<String> mFeatures = new HashSet<>();
    private final List<ResolveInfo> mLauncherActivities = new ArrayList<>();
    private final List<ResolveInfo> mHomeActivities = new ArrayList<>();

    public synchronized boolean hasSystemFeature(String name) {
        return mFeatures.contains(name);
    }

    /** Answers the launcher query (ACTION_MAIN in CATEGORY_LAUNCHER); no other query is made of the stand-in. */
    public synchronized List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                ? new ArrayList<>(mLauncherActivities) : new ArrayList<>();
    }

    /**
     * Returns nothing, unlike the platform method, which also gives the preferred home activity's
     * component.
     */
    public synchronized void getHomeActivities(List<ResolveInfo> outActivities) {
        outActivities.addAll(mHomeActivities);
    }

    public synchronized void setSystemFeature(String name, boolean present) { // stand-in: device side
        if (present) {
            mFeatures.add(name);
        } else {
            mFeatures.remove(name);
        }
    }

    /** The installed apps with an activity in the launcher. */
    public synchronized void setLauncherApps(String... packageNames) { // stand-in: device side
        set(mLauncherActivities, packageNames);
    }

    /** The installed home (launcher) apps. */
    public synchronized void setHomeApps(String... packageNames) { // stand-in: device side
        set(mHomeActivities, packageNames);
    }

    private static void set(List<ResolveInfo> activities, String... packageNames) {
        activities.clear();
        for (String packageName : packageNames) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            activities.add(info);
        }
    }
}
