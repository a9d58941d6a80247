/*
 * Runs ScreenAllowTimeDao against an in-memory SQLite database built from
 * ScreenAllowTimeTable.CREATE_TABLE, covering insert, query, update and delete, and compares rows
 * read back with the beans by their toString text.
 */
package motorola.core_services.screentimecontroller.database.dao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import motorola.core_services.screentimecontroller.bean.ScreenAllowTime;
import motorola.core_services.screentimecontroller.database.config.ScreenAllowTimeTable;

import org.junit.Test;

public class ScreenAllowTimeDaoTest {
    @Test
    public void insertQueryUpdateDelete() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(ScreenAllowTimeTable.CREATE_TABLE);
        ScreenAllowTimeDao dao = new ScreenAllowTimeDao(db);
        ScreenAllowTime evening = time(0, 1200, 1260);
        ScreenAllowTime morning = time(10, 420, 480);
        ScreenAllowTime noon = time(0, 720, 780);
        for (ScreenAllowTime time : List.of(evening, morning, noon)) {
            // insert both returns the new row id and stores it in the bean, so ids run 1, 2, 3 in
            // insert order.
            assertEquals(dao.insert(time), time.getId());
        }
        assertEquals(List.of(1L, 2L, 3L), List.of(evening.getId(), morning.getId(), noon.getId()));
        // query returns rows from both users, ordered 420, 720, 1200 by start time rather than by
        // insert order.
        assertEquals(rows(morning, noon, evening), rows(dao.query().toArray(new ScreenAllowTime[0])));

        noon.setEndTime(800);
        assertEquals(1, dao.update(noon));
        assertEquals(1, dao.delete(evening));
        assertEquals(rows(morning, noon), rows(dao.query().toArray(new ScreenAllowTime[0])));
        // Deleting a row that is already gone returns 0.
        assertEquals(0, dao.delete(evening));
        db.close();
    }

    private static ScreenAllowTime time(int userId, long start, long end) {
        ScreenAllowTime time = new ScreenAllowTime();
        time.setUserId(userId);
        time.setStartTime(start);
        time.setEndTime(end);
        return time;
    }

    private static List<String> rows(ScreenAllowTime... times) {
        return List.of(times).stream().map(ScreenAllowTime::toString).toList();
    }
}
