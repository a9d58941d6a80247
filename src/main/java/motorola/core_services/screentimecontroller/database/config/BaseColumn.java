/*
 * Column names shared by the screen-time tables: row id and user id.
 */
package motorola.core_services.screentimecontroller.database.config;

public class BaseColumn {
    public static final String _ID = "_id";
    public static final String USER_ID = "user_id";
}
