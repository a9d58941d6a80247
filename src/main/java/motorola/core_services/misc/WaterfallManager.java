/*
 * Static helpers decide whether a package's windows may draw into the curved waterfall edges of
 * the display. The decision combines three package lists read from framework resources and cached
 * on first use, the service's list of changed packages fetched through MotoExtendManager on each
 * query, and the window's display cutout mode. Membership in the fixed lists settles the result
 * first; otherwise membership in the changed list flips the default that the cutout mode gives.
 * The class also builds the set of launcher apps whose setting a user may change, leaving out the
 * fixed lists, input methods and home apps.
 */
package motorola.core_services.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import motorola.core_services.window.MotoWindowManager;

/**
 * @hide
 */

public class WaterfallManager {
    private static final String TAG = "WaterfallManager";
    private static final boolean DEBUG = Build.IS_DEBUGGABLE;

    /**
     * Filled on the first call of the matching getter and then reused for the process, so later
     * resource changes are not picked up.
     */
    private static List<String> sExpandedPackages = null;
    private static List<String> sRestrictedPackages = null;
    private static List<String> sUnalterablePackages = null;

    // The device has a waterfall display if any framework waterfall edge dimension is non-zero.
    public static boolean hasWaterfallDisplay(Context context) {
        Resources res = context.getResources();
        return res.getDimensionPixelSize(17105559) != 0 ||
                res.getDimensionPixelSize(17105561) != 0 ||
                res.getDimensionPixelSize(17105560) != 0 ||
                res.getDimensionPixelSize(17105558) != 0;
    }

    public static List<String> getAlwaysExpandedPackages(Context context) {
        if (sExpandedPackages == null) {
            // Arrays.asList gives a fixed-size list; getNonConfigurablePackages copies it into an
            // ArrayList before adding to it.
            sExpandedPackages = Arrays.asList(context.getResources().getStringArray(
                    17236153));
        }
        return sExpandedPackages;
    }

    public static List<String> getAlwaysRestrictedPackages(Context context) {
        if (sRestrictedPackages == null) {
            sRestrictedPackages = Arrays.asList(context.getResources().getStringArray(
                    17236154));
        }
        return sRestrictedPackages;
    }

    public static List<String> getUnalterablePackages(Context context) {
        if (sUnalterablePackages == null) {
            sUnalterablePackages = Arrays.asList(context.getResources().getStringArray(
                    17236155));
        }
        return sUnalterablePackages;
    }

    public static boolean isAlwaysExpandedPackage(Context context, String packageName) {
        List<String> packages = getAlwaysExpandedPackages(context);
        return packages.contains(packageName);
    }

    public static boolean isAlwaysRestrictedPackage(Context context, String packageName) {
        List<String> packages = getAlwaysRestrictedPackages(context);
        return packages.contains(packageName);
    }

    public static boolean isUnalterablePackage(Context context, String packageName) {
        List<String> packages = getUnalterablePackages(context);
        return packages.contains(packageName);
    }

    /**
     * The always-expanded list is checked first, so a package in both fixed lists is not
     * restricted. Otherwise, with cutout mode ALWAYS a changed package is restricted and an
     * unchanged one is not; with any other mode an unchanged package is restricted and a changed
     * one is not.
     */
    public static boolean isWaterfallRestricted(Context context,
                                                WindowManager.LayoutParams params) {
        if (isAlwaysExpandedPackage(context, params.packageName)) {
            return false;
        } else if (isAlwaysRestrictedPackage(context, params.packageName)) {
            return true;
        }

        boolean isChangedPackage = isWaterfallChangedPackage(context, params.packageName);
        return params.layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS ?
                isChangedPackage : !isChangedPackage;
    }

    /**
     * For the same params this always returns the opposite of isWaterfallRestricted: each
     * fixed-list branch and both cutout-mode branches give the inverse value.
     */
    public static boolean isWaterfallExpanded(Context context, WindowManager.LayoutParams params) {
        if (isAlwaysExpandedPackage(context, params.packageName)) {
            return true;
        } else if (isAlwaysRestrictedPackage(context, params.packageName)) {
            return false;
        }
        boolean isChangedPackage = isWaterfallChangedPackage(context, params.packageName);
        return params.layoutInDisplayCutoutMode
                != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS ?
                isChangedPackage : !isChangedPackage;
    }

    public static Set<String> getConfigurablePackages(Context context) {
        // A HashSet is used so an app with several launcher activities appears once.
        Set<String> packages = new HashSet<>();
        // Built fresh on each call; it includes any currently installed input methods and home
        // apps.
        List<String> nonConfigurables = getNonConfigurablePackages(context);
        List<ResolveInfo> apps = getAppsShownInLauncher(context);
        
        for (ResolveInfo app : apps) {
            if (app.activityInfo != null) {
                String packageName = app.activityInfo.packageName;
                if (!nonConfigurables.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        
        return packages;
    }

    private static List<String> getNonConfigurablePackages(Context context) {
        List<String> nonConfigurables = new ArrayList<>();
        nonConfigurables.addAll(getAlwaysExpandedPackages(context));
        nonConfigurables.addAll(getAlwaysRestrictedPackages(context));
        nonConfigurables.addAll(getUnalterablePackages(context));
        addIMEPackages(context, nonConfigurables);
        addLauncherPackages(context, nonConfigurables);
        return nonConfigurables;
    }

    private static void addIMEPackages(Context context, List<String> nonConfigurablePackages) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // Every installed input method's package is excluded, whether or not it is currently
        // enabled.
        List<InputMethodInfo> imes = imm.getInputMethodList();
        for (InputMethodInfo ime : imes) {
            nonConfigurablePackages.add(ime.getPackageName());
        }
    }

    private static void addLauncherPackages(Context context, List<String> nonConfigurablePackages) {
        List<ResolveInfo> homes = new ArrayList<>();
        // getHomeActivities fills the given list with the resolved home activities; entries
        // without activityInfo are skipped.
        context.getPackageManager().getHomeActivities(homes);
        for (ResolveInfo info : homes) {
            if (info.activityInfo != null) {
                nonConfigurablePackages.add(info.activityInfo.packageName);
            }
        }
    }

    /**
     * Whether the waterfall mode of the package may be changed.
     */
    public static boolean isPreAndroidR(Context context, String packageName) {
        // Returns exactly canChangeWaterfallMode; MotoExtendManager uses it to decide whether a
        // package may be added to the changed list.
        return canChangeWaterfallMode(context, packageName);
    }

    private static boolean hasRequestedLayoutExpanded(Context context, String packageName) {
        // Returns false when MotoWindowManager gives no instance, so the cutout-mode check then
        // does not block a change.
        MotoWindowManager manager = MotoWindowManager.getInstance(context);
        if (manager != null) {
            int mode = manager.getDisplayCutoutMode(packageName);
            return mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        return false;
    }

    private static List<ResolveInfo> getAppsShownInLauncher(Context context) {
        // ACTION_MAIN with CATEGORY_LAUNCHER resolves the activities shown in the app launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_META_DATA);
        return apps;
    }

    public static boolean isWaterfallChangedPackage(Context context,
                                                    String packageName) {
        // Each call goes to the service through MotoExtendManager, which throws
        // UnsupportedOperationException on a device without a waterfall display; a null or empty
        // name gives false.
        Set<String> allChangedPackages = getWaterfallExpandedPackages(context);
        return !TextUtils.isEmpty(packageName) && allChangedPackages != null &&
                allChangedPackages.contains(packageName);
    }

    private static Set<String> getWaterfallExpandedPackages(Context context) {
        Set<String> allChangedPackages = new HashSet<>();
        MotoExtendManager manager = MotoExtendManager.getInstance(context);
        if (manager != null) {
            // The array is copied into a HashSet so membership checks do not scan the list.
            allChangedPackages.addAll(Arrays.asList(manager.getWaterfallExpandedPackages()));
        }
        return allChangedPackages;
    }

    /**
     * With no cutout mode known, an unchanged package counts as restricted, as in the non-ALWAYS
     * branch of the params version.
     */
    public static boolean isWaterfallRestricted(Context context,
                                                String packageName) {
        if (isAlwaysExpandedPackage(context, packageName)) {
            return false;
        } else if (isAlwaysRestrictedPackage(context, packageName)) {
            return true;
        }

        boolean isChangedPackage = isWaterfallChangedPackage(context, packageName);
        return !isChangedPackage;
    }

    /**
     * All four conditions must hold; being in any fixed list or having requested cutout mode
     * ALWAYS blocks a change.
     */
    public static boolean canChangeWaterfallMode(Context context, String packageName) {
        return !isAlwaysExpandedPackage(context, packageName) && !isAlwaysRestrictedPackage(context,
                packageName)
                && !isUnalterablePackage(context, packageName) && !hasRequestedLayoutExpanded(
                context, packageName);
    }

    /**
     * Under cutout mode ALWAYS, isWaterfallRestricted treats a changed package as restricted, so
     * removing the entry when the mode becomes ALWAYS lets that mode give the expanded result.
     */
    public static void adjustWaterfallChangedPackages(Context context, String packageName,
                                               int mode) {
        if (isWaterfallChangedPackage(context, packageName) &&
                mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS) {
            if (DEBUG) Log.d(TAG, "Removing package " + packageName + " from changed packages.");
            MotoExtendManager manager = MotoExtendManager.getInstance(context);
            if (manager != null) {
                manager.removeWaterfallExpandedPackage(packageName);
            }
        }
    }
}
