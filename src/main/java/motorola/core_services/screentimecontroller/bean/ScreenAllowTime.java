package motorola.core_services.screentimecontroller.bean;

import android.os.Bundle;

import motorola.core_services.screentimecontroller.database.config.ScreenAllowTimeTable;

/**
 * A time span in which a user may use the screen; one row of the allow-time table.
 */
public class ScreenAllowTime {
    /**
     * The units of startTime and endTime are up to the caller. The example passes minutes of the
     * day, for example 420 for 7 * 60.
     */
    private long id;
    private int userId;
    private long startTime;
    private long endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Keyed by the table's column names, as the extend service stores it.
     */
    public Bundle toBundle() {
        // Keys must match the ScreenAllowTimeTable column names. id, startTime and endTime go in
        // as long and userId as int, so a reader must use the getter of the same type, or it gets
        // the default value.
        Bundle bundle = new Bundle();
        bundle.putLong(ScreenAllowTimeTable._ID, id);
        bundle.putInt(ScreenAllowTimeTable.USER_ID, userId);
        bundle.putLong(ScreenAllowTimeTable.START_TIME, startTime);
        bundle.putLong(ScreenAllowTimeTable.END_TIME, endTime);
        return bundle;
    }

    @Override
    public String toString() {
        // CoreServicesExampleTest matches this exact format, so changing it breaks that test.
        return "ScreenAllowTime{id=" + id + ", userId=" + userId
                + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
