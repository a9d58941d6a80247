package motorola.core_services.screentimecontroller.bean;

import android.os.Bundle;

import motorola.core_services.screentimecontroller.database.config.TaskBlockUpTimeTable;

/**
 * A daily usage limit of one app for one user; one row of the task usage limit table.
 */
public class TaskBlockUpInfo {
    /**
     * packageName is null until it is set, and putString then stores null under PACKAGE_NAME.
     */
    private long id;
    private int userId;
    private String packageName;
    private int uid;
    private long maxUsage;
    private int blockType;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMaxUsage(long maxUsage) {
        this.maxUsage = maxUsage;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    /**
     * Keyed by the table's column names, as the extend service stores it.
     */
    public Bundle toBundle() {
        // Keys are the TaskBlockUpTimeTable column names. maxUsage is a long and blockType an int,
        // so readers must use the matching typed getter.
        Bundle bundle = new Bundle();
        bundle.putLong(TaskBlockUpTimeTable._ID, id);
        bundle.putInt(TaskBlockUpTimeTable.USER_ID, userId);
        bundle.putString(TaskBlockUpTimeTable.PACKAGE_NAME, packageName);
        bundle.putInt(TaskBlockUpTimeTable.UID, uid);
        bundle.putLong(TaskBlockUpTimeTable.MAX_USAGE, maxUsage);
        bundle.putInt(TaskBlockUpTimeTable.BLOCK_TYPE, blockType);
        return bundle;
    }
}
