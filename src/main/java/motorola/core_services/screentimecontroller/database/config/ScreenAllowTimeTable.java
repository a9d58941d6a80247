package motorola.core_services.screentimecontroller.database.config;

public class ScreenAllowTimeTable extends BaseColumn {
    public static final String TABLE_NAME = "screen_allow_time";
    /**
     * These two names are static but not final, so any code can reassign them.
     */
    public static String START_TIME = "start_time";
    public static String END_TIME = "end_time";

    /**
     * The table's schema; run it on a new database before handing it to ScreenAllowTimeDao.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + USER_ID + " INTEGER, "
            + START_TIME + " INTEGER, "
            + END_TIME + " INTEGER)";
}
