/*
 * Covers four small helpers: Moto flags on ActivityOptions, context and resource dumps to the log,
 * the app clone user check, and the multi-window query for system apps. The shared Application
 * carries the package name the dump assertions look for.
 */
package motorola.core_services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.os.UserHandle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import motorola.core_services.activity.MotoActivityManager;
import motorola.core_services.activity.MotoActivityOptions;
import motorola.core_services.app.MotoContext;
import motorola.core_services.os.MotoAppClone;

import org.junit.Test;

public class MotoHelpersTest {
    private final Application mApp = new Application("com.example.notes", 0);

    @Test
    public void motoFlagsAreAddedAndRemoved() {
        ActivityOptions options = ActivityOptions.makeBasic();
        MotoActivityOptions.addMotoFlag(options, MotoActivityOptions.FLAG_MOTO_NEW_START);
        assertTrue(MotoActivityOptions.hasMotoFlag(options, MotoActivityOptions.FLAG_MOTO_NEW_START));
        MotoActivityOptions.removeMotoFlag(options, MotoActivityOptions.FLAG_MOTO_NEW_START);
        assertFalse(MotoActivityOptions.hasMotoFlag(options, MotoActivityOptions.FLAG_MOTO_NEW_START));
    }

    @Test
    public void dumpsLogTheContextAndResources() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // This is set before dumping so that the first entry shows 420dpi from the shared
            // configuration.
            mApp.getResources().getConfiguration().densityDpi = 420;
            MotoContext.dumpContext(mApp);
            MotoContext.dumpContext(new Activity(mApp));
            MotoContext.dumpResource(mApp.getResources());
            // The two null dumps write nothing, so the log holds only three tagged entries.
            MotoContext.dumpContext(null);
            MotoContext.dumpResource(null);
        } finally {
            System.setOut(out);
        }
        // Splitting on the tag yields the text before the first entry plus one piece per entry, so
        // four pieces mean three entries: the Application, the Activity and the resources.
        String[] lines = log.toString().split("D/MotoContext: ");
        assertTrue(lines.length == 4);
        assertTrue(lines[1].contains("packageName=com.example.notes isUiContext=false"));
        assertTrue(lines[1].contains("Display=Display id 0"));
        assertTrue(lines[1].contains("420dpi"));
        // An Activity over the same Application reports isUiContext=true, where the Application
        // reported false.
        assertTrue(lines[2].contains("isUiContext=true"));
        assertTrue(lines[3].startsWith("Dump resource=") && lines[3].contains("DisplayMetrics{"));
    }

    @Test
    public void appCloneFollowsTheDevicesCloneUser() {
        assertFalse(MotoAppClone.supportsAppClone());
        assertFalse(MotoAppClone.isAppCloneUser(95));
        // Until a clone user id is set, the device reports no clone support; after it, only user
        // 95 counts as the clone user.
        UserHandle.setAppCloneUserId(95);
        assertTrue(MotoAppClone.supportsAppClone());
        assertTrue(MotoAppClone.isAppCloneUser(95));
        assertFalse(MotoAppClone.isAppCloneUser(0));
    }

    @Test
    public void multiWindowModeIsReadFromTheActivity() {
        Activity activity = new Activity(mApp);
        assertFalse(MotoActivityManager.isInMultiWindowModeForSystemApp(activity));
        // The answer follows the activity's own multi-window flag.
        activity.setInMultiWindowMode(true);
        assertTrue(MotoActivityManager.isInMultiWindowModeForSystemApp(activity));
    }
}
