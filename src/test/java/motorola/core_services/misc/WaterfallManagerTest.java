/*
 * Tests the waterfall side of MotoExtendManager and the static helpers of WaterfallManager, which
 * decide for each package and cutout mode whether a window counts as expanded or restricted.
 * Before each test, setUpWaterfallDisplay writes the integer and string-array resource values that
 * the helpers read. Resource 17105559 at 80 here, and at 0 later, is what turns
 * hasWaterfallDisplay from true to false. The first test covers the expanded-package list and its
 * observer, then clears the display and checks that every list call throws. The second walks four
 * packages through both cutout modes and the configurable and changed-package rules.
 */
package motorola.core_services.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;
import android.os.ServiceManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.android.server.WindowManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class WaterfallManagerTest {
    private static final int ALWAYS = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    private static final int DEFAULT = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;

    private final Application app = new Application();
    private final Resources res = app.getResources();
    private final MotoExtendManager manager = MotoExtendManager.getInstance(app);

    @Before
    public void setUpWaterfallDisplay() {
        // Fills the four ids from 17105558 to 17105561, giving only 17105559 the value 80 and the
        // rest 0.
        for (int id = 17105558; id <= 17105561; id++) {
            res.setValue(id, id == 17105559 ? 80 : 0);
        }
        // In the tests below, com.example.always is never restricted, com.example.never is what
        // getAlwaysRestrictedPackages returns, and com.example.fixed is refused by
        // addWaterfallExpandedPackage.
        res.setValue(17236153, new String[] {"com.example.always"});
        res.setValue(17236154, new String[] {"com.example.never"});
        res.setValue(17236155, new String[] {"com.example.fixed"});
    }

    @Test
    public void expandedPackagesAndObservers() {
        List<String> heard = new ArrayList<>();
        MotoWaterfallObserver observer = new MotoWaterfallObserver() {
            @Override
            public void onWaterfallExpandedPackagesChanged(String[] packageNames) {
                heard.add(String.join(",", packageNames));
            }
        };
        manager.registerWaterfallObserver(observer);
        manager.setWaterfallExpandedPackages(new String[0]);
        assertTrue(manager.addWaterfallExpandedPackage("com.example.reader"));
        assertFalse(manager.addWaterfallExpandedPackage("com.example.fixed"));
        ((WindowManagerService) ServiceManager.getService("window"))
                .setDisplayCutoutMode("com.example.video", ALWAYS);
        // A package whose own cutout mode in the window manager is ALWAYS is refused as well.
        assertFalse(manager.addWaterfallExpandedPackage("com.example.video"));
        assertTrue(manager.setWaterfallExpandedPackages(new String[] {"com.example.reader", "com.example.news"}));
        assertTrue(manager.removeWaterfallExpandedPackage("com.example.reader"));
        assertArrayEquals(new String[] {"com.example.news"}, manager.getWaterfallExpandedPackages());
        manager.unRegisterWaterfallObserver(observer);
        // Added after unregistering, so no notification follows; the last three heard entries are
        // the add of reader, the set of reader and news, and the remove that leaves news.
        manager.addWaterfallExpandedPackage("com.example.reader");
        assertEquals(List.of("com.example.reader", "com.example.reader,com.example.news",
                "com.example.news"), heard.subList(heard.size() - 3, heard.size()));

        // Without a waterfall display every waterfall call throws.
        res.setValue(17105559, 0);
        assertFalse(WaterfallManager.hasWaterfallDisplay(app));
        List<Runnable> calls = List.of(manager::getWaterfallExpandedPackages,
                () -> manager.addWaterfallExpandedPackage("a"),
                () -> manager.removeWaterfallExpandedPackage("a"),
                () -> manager.setWaterfallExpandedPackages(new String[0]),
                () -> manager.registerWaterfallObserver(observer),
                () -> manager.unRegisterWaterfallObserver(observer));
        for (Runnable call : calls) {
            // Each call must throw UnsupportedOperationException; reaching fail() means it
            // returned normally.
            try {
                call.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void waterfallModes() {
        assertTrue(WaterfallManager.hasWaterfallDisplay(app));
        assertEquals(List.of("com.example.never"), WaterfallManager.getAlwaysRestrictedPackages(app));
        // Putting com.example.changed in the expanded list makes it act as a changed package in
        // the table below.
        manager.setWaterfallExpandedPackages(new String[] {"com.example.changed"});

        String[] packages = {"com.example.always", "com.example.never", "com.example.changed", "com.example.plain"};
        // Each row gives restricted for ALWAYS and then DEFAULT: always is never restricted, never
        // is always restricted, changed only when it asks for ALWAYS and plain only under DEFAULT,
        // and isWaterfallExpanded is the negation in all eight cases.
        boolean[][] restricted = {{false, false}, {true, true}, {true, false}, {false, true}};
        for (int i = 0; i < packages.length; i++) {
            for (int m = 0; m < 2; m++) {
                LayoutParams params = new LayoutParams();
                params.packageName = packages[i];
                params.layoutInDisplayCutoutMode = m == 0 ? ALWAYS : DEFAULT;
                assertEquals(packages[i], restricted[i][m], WaterfallManager.isWaterfallRestricted(app, params));
                assertEquals(packages[i], !restricted[i][m], WaterfallManager.isWaterfallExpanded(app, params));
            }
        }
        // The package-name form agrees with the DEFAULT column: changed false, plain true.
        assertFalse(WaterfallManager.isWaterfallRestricted(app, "com.example.changed"));
        assertTrue(WaterfallManager.isWaterfallRestricted(app, "com.example.plain"));

        // Of the six launcher apps, the two from the fixed resource arrays, the home app and the
        // input method drop out, leaving plain and changed as configurable.
        app.getPackageManager().setLauncherApps("com.example.always", "com.example.fixed",
                "com.example.keyboard", "com.example.home", "com.example.plain", "com.example.changed");
        app.getPackageManager().setHomeApps("com.example.home");
        InputMethodManager.setInputMethods("com.example.keyboard");
        assertEquals(Set.of("com.example.plain", "com.example.changed"),
                WaterfallManager.getConfigurablePackages(app));
        assertTrue(WaterfallManager.canChangeWaterfallMode(app, "com.example.plain"));
        assertFalse(WaterfallManager.isPreAndroidR(app, "com.example.never"));

        // A changed package leaves the list once it asks for ALWAYS itself.
        WaterfallManager.adjustWaterfallChangedPackages(app, "com.example.changed", DEFAULT);
        // Under DEFAULT the package stays a changed package.
        assertTrue(WaterfallManager.isWaterfallChangedPackage(app, "com.example.changed"));
        WaterfallManager.adjustWaterfallChangedPackages(app, "com.example.changed", ALWAYS);
        // Asking for ALWAYS takes it out, and since it was the only expanded package the expanded
        // list is now empty.
        assertEquals(0, manager.getWaterfallExpandedPackages().length);
    }
}
