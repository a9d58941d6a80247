/*
 * Stores, lists, updates and deletes allowed screen-time windows in the screen_allow_time table,
 * using a database the caller opens and passes in. insert and update both build their values
 * through getInsertContentValues, and query turns each cursor row back into a bean through
 * getScreenAllowTime. update and delete match rows only by the entry's _id, so an entry needs the
 * id that insert writes back or that query reads.
 */
package motorola.core_services.screentimecontroller.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import motorola.core_services.screentimecontroller.bean.ScreenAllowTime;
import motorola.core_services.screentimecontroller.database.config.BaseColumn;
import motorola.core_services.screentimecontroller.database.config.ScreenAllowTimeTable;

public class ScreenAllowTimeDao implements BaseDao<ScreenAllowTime> {
    private final SQLiteDatabase mSqLiteDatabase;

    public static final String TABLE_NAME = ScreenAllowTimeTable.TABLE_NAME;

    public ScreenAllowTimeDao(SQLiteDatabase sqLiteDatabase) {
        mSqLiteDatabase = sqLiteDatabase;
    }

    @Override
    public long insert(ScreenAllowTime entry) {
        // SQLiteDatabase.insert returns -1 on failure, so the new id is copied onto the entry only
        // when a real row id comes back; the caller gets the raw result either way.
        ContentValues contentValues = getInsertContentValues(entry);
        long insertRowId = mSqLiteDatabase.insert(ScreenAllowTimeTable.TABLE_NAME, null, contentValues);

        if (insertRowId > 0) {
            entry.setId(insertRowId);
        }
        return insertRowId;
    }

    /**
     * A null bean yields empty values, and _id is never put, so the table assigns it on insert and
     * update leaves it unchanged.
     */
    private ContentValues getInsertContentValues(ScreenAllowTime screenAllowTime) {
        ContentValues contentValues = new ContentValues();
        if (screenAllowTime != null) {
            contentValues.put(ScreenAllowTimeTable.USER_ID, screenAllowTime.getUserId());
            contentValues.put(ScreenAllowTimeTable.START_TIME, screenAllowTime.getStartTime());
            contentValues.put(ScreenAllowTimeTable.END_TIME, screenAllowTime.getEndTime());
        }
        return contentValues;
    }

    @Override
    public ScreenAllowTime query(ScreenAllowTime entry) {
        return null;
    }

    @Override
    public List<ScreenAllowTime> query() {
        // Rows come back earliest start first, for every user, since no selection is given;
        // windows starting at 900 and 300 are returned as 300, then 900.
        String orderBy = ScreenAllowTimeTable.START_TIME + " ASC";
        Cursor cursor = mSqLiteDatabase.query(ScreenAllowTimeTable.TABLE_NAME, null,
                null, null, null, null, orderBy);

        List<ScreenAllowTime> screenAllowTimes = new ArrayList<>();

        while (null != cursor && cursor.moveToNext()) {
            ScreenAllowTime screenAllowTime = getScreenAllowTime(cursor);
            Log.e("dao_test", getClass().getSimpleName() + ".query " + screenAllowTime);

            screenAllowTimes.add(screenAllowTime);
        }
        cursor.close();

        return screenAllowTimes;
    }

    /**
     * Columns are looked up by name, which works because the query passes a null projection and so
     * selects every column.
     */
    private ScreenAllowTime getScreenAllowTime(Cursor cursor) {
        ScreenAllowTime screenAllowTime = new ScreenAllowTime();
        screenAllowTime.setId(cursor.getLong(cursor.getColumnIndex(ScreenAllowTimeTable._ID)));
        screenAllowTime.setUserId(cursor.getInt(cursor.getColumnIndex(ScreenAllowTimeTable.USER_ID)));
        screenAllowTime.setStartTime(cursor.getLong(cursor.getColumnIndex(ScreenAllowTimeTable.START_TIME)));
        screenAllowTime.setEndTime(cursor.getLong(cursor.getColumnIndex(ScreenAllowTimeTable.END_TIME)));

        return screenAllowTime;
    }

    @Override
    public int update(ScreenAllowTime entry) {
        String whereClause = BaseColumn._ID + "=?";
        // The id goes in as a string for the placeholder; an entry with id 7 touches only the row
        // with _id 7, and the call returns 0 when no row matches.
        String[] whereArgs = new String[]{entry.getId() + ""};
        return mSqLiteDatabase.update(ScreenAllowTimeTable.TABLE_NAME, getInsertContentValues(entry), whereClause, whereArgs);
    }

    @Override
    public int delete(ScreenAllowTime entry) {
        String whereClause = BaseColumn._ID + "=?";
        String[] whereArgs = new String[]{entry.getId() + ""};
        return mSqLiteDatabase.delete(ScreenAllowTimeTable.TABLE_NAME, whereClause, whereArgs);
    }
}
