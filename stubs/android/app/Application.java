// Stand-in for the device framework: an app's context on the stand-in device.
package android.app;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;

public class Application extends Context {
    private static String sProcessName = "com.example.systemapp";

    /** The app as the device starts it: its process name and the user of its uid. */
    public Application() {
        this(getProcessName(), UserHandle.getUserId(Process.myUid()));
    }

    /** The app of the given package, running for the given user. */
    public Application(String packageName, int userId) { // stand-in: device side
        super(packageName, userId);
        // The thread that makes the Application is the app's main thread.
        synchronized (Looper.class) {
            if (Looper.getMainLooper() == null) {
                Looper.prepareMainLooper();
            }
        }
    }

    public static String getProcessName() {
        return sProcessName;
    }

    /** The name the device gave this process. */
    public static void setProcessName(String processName) { // stand-in: device side
        sProcessName = processName;
    }
}
