package motorola.core_services.screentimecontroller.database.config;

public class ScreenAllowTimeTable extends BaseColumn {
    public static final String TABLE_NAME = "screen_allow_time";
    /**
     * These two names are static but not final, so any code can reassign them.
     */
    public static String START_TIME = "start_time";
    public static String END_TIME = "end_time";
}
