// Stand-in for the device framework: the info of a task.
package android.app;

public class TaskInfo {
    public int displayId;

    TaskInfo() {
    }
}
