/*
 * Table and column names for blocked screen-time periods, on top of the shared id and user
 * columns.
 */
package motorola.core_services.screentimecontroller.database.config;

public class ScreenBlockUpTimeTable extends BaseColumn {
    public static final String TABLE_NAME = "screen_limit_time";
    //block的开始时间
    public static String START_TIME = "start_time";
    //block的结束时间
    public static String END_TIME = "end_time";
}
