/*
 * Walks through three library areas in order: forced immersive packages through
 * MotoActivityManager, the FOD indicator through MotoFingerprintManager, and allow-time rows
 * through ScreenAllowTimeDao on an in-memory database. Each result is printed for
 * CoreServicesExampleTest to match.
 */
package example;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import motorola.core_services.activity.MotoActivityManager;
import motorola.core_services.fingerprint.MotoFingerprintManager;
import motorola.core_services.screentimecontroller.bean.ScreenAllowTime;
import motorola.core_services.screentimecontroller.database.config.ScreenAllowTimeTable;
import motorola.core_services.screentimecontroller.database.dao.ScreenAllowTimeDao;

/** A system app's first calls into the library, on the stand-in device; it prints what comes back. */
public class CoreServicesExample {
    public static void main(String[] args) {
        Application app = new Application();

        MotoActivityManager activities = MotoActivityManager.getInstance(app);
        activities.enableForcedImmersiveFullScreen(List.of("com.example.video", "com.example.game"));
        // Disabling the game after enabling both leaves only com.example.video, which is the list
        // the test expects printed.
        activities.disableForcedImmersiveFullScreen(List.of("com.example.game"));
        System.out.println("forced immersive packages: " + activities.getPackagesOfForceImmersiveFullScreen());
        System.out.println("com.example.video immersive on display 0: "
                + activities.isForcedImmersiveFullScreen(0, "com.example.video"));

        MotoFingerprintManager fingerprint = MotoFingerprintManager.getInstance(app);
        System.out.println("FOD indicator shown: " + fingerprint.showFodIndicator(true)
                + ", is shown: " + fingerprint.isFodIndicatorShown());

        // A null cursor factory gives an in-memory database, and the table must exist before the
        // DAO writes to it.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(ScreenAllowTimeTable.CREATE_TABLE);
        ScreenAllowTimeDao dao = new ScreenAllowTimeDao(db);
        dao.insert(allowTime(20 * 60, 21 * 60));
        // This row is inserted second but starts at minute 420 (7 * 60) against 1200, so the query
        // by start lists it first, and the test expects it with id=2.
        dao.insert(allowTime(7 * 60, 8 * 60));
        System.out.println("allow times by start: " + dao.query());
        db.close();
    }

    private static ScreenAllowTime allowTime(long startMinute, long endMinute) {
        ScreenAllowTime time = new ScreenAllowTime();
        time.setStartTime(startMinute);
        time.setEndTime(endMinute);
        return time;
    }
}
