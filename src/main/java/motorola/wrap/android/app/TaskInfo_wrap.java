package motorola.wrap.android.app;

import android.annotation.SystemApi;
import android.app.TaskInfo;

/**
 * TaskInfo Wrapper class.
 *
 * {@hide}
 */
@SystemApi
public class TaskInfo_wrap {
    /**
     * constructor. Should not be initialized.
     */
    private TaskInfo_wrap () {
    }

    /**
     * Returns the Display id.
     * @param taskinfo the object which getDisplayId method is executed.
     * @return Display id.
     */
    public static int getDisplayId(TaskInfo taskinfo) {
        // Reads the field directly; a null taskinfo throws NullPointerException.
        return taskinfo.displayId;
    }
}
