/*
 * Table and column names for per-app usage limits, keyed by package, uid and user, with a daily
 * maximum and a block type.
 */
package motorola.core_services.screentimecontroller.database.config;

public class TaskBlockUpTimeTable extends BaseColumn {
    public static final String TABLE_NAME = "task_usage_limit";
    public static final String PACKAGE_NAME = "package_name";
    public static final String UID = "uid";
    public static final String USER_ID = "user_id";
    //一条记录一天的最大允许使用时长
    public static final String MAX_USAGE = "max_usage";
    //block类型：使用时间达到max_usage后的限制方式
    public static final String BLOCK_TYPE = "block_type";
}
