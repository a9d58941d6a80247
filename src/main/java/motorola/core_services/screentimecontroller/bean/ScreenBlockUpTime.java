package motorola.core_services.screentimecontroller.bean;

import android.os.Bundle;

import motorola.core_services.screentimecontroller.database.config.ScreenBlockUpTimeTable;

/**
 * A time span in which a user's screen is blocked; one row of the screen limit table.
 */
public class ScreenBlockUpTime {
    /**
     * There are no getters, so toBundle is the only way these values leave the object.
     */
    private long id;
    private int userId;
    private long startTime;
    private long endTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Keyed by the table's column names, as the extend service stores it.
     */
    public Bundle toBundle() {
        // Keys are the ScreenBlockUpTimeTable column names. Read id and the times with getLong and
        // userId with getInt, or the default comes back.
        Bundle bundle = new Bundle();
        bundle.putLong(ScreenBlockUpTimeTable._ID, id);
        bundle.putInt(ScreenBlockUpTimeTable.USER_ID, userId);
        bundle.putLong(ScreenBlockUpTimeTable.START_TIME, startTime);
        bundle.putLong(ScreenBlockUpTimeTable.END_TIME, endTime);
        return bundle;
    }
}
