/*
 * Debug helpers that write a context's or a resources object's package, display, configuration and
 * display metrics to the debug log. A null argument is ignored and nothing is logged.
 */
package motorola.core_services.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/** {@hide} */
public class MotoContext {
    private static final String TAG = MotoContext.class.getSimpleName();

    private MotoContext() {}

    /** Dumps the key information of the context. */
    public static void dumpContext(Context context) {
        if (context == null) {
            return;
        }
        // All details go into one Log.d message, with line breaks separating the display,
        // configuration and metrics.
        Log.d(TAG, "Dump context=" + context + " packageName=" + context.getPackageName()
                + " isUiContext=" + context.isUiContext()
                + "\n Display=" + context.getDisplayNoVerify()
                + "\n Configuration=" + context.getResources().getConfiguration()
                + "\n DisplayMetrics=" + context.getResources().getDisplayMetrics());
    }

    /** Dumps the key information of the resources. */
    public static void dumpResource(Resources resources) {
        if (resources == null) {
            return;
        }
        Log.d(TAG, "Dump resource=" + resources
                + "\n Configuration=" + resources.getConfiguration()
                + "\n DisplayMetrics=" + resources.getDisplayMetrics());
    }
}
