package motorola.core_services.connectivity;

import android.content.Context;
import android.net.TetheringManager;

/**
 * This class provides simple tethering interfaces to the top level SystemService.
 */

public class MotoTetheringManager {
    private static final String TAG = MotoTetheringManager.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static MotoTetheringManager sInstance;

    private final TetheringManager mTetheringManager;

    private final Context mContext;

    /**
     * Gets an instance of the MotoTetheringManager manager.
     *
     * @param context The package's Context.
     * @return The shared instance for a context.
     *
     * @see android.content.Context#getSystemService
     */
    public static MotoTetheringManager getInstance(Context context) {
        // The class lock ensures a single instance. Later calls return it, and their context
        // argument is not used.
        synchronized (MotoTetheringManager.class) {
            if (sInstance == null) {
                sInstance = new MotoTetheringManager(context);
            }
        }
        return sInstance;
    }

    private MotoTetheringManager(Context context) {
        // The application context outlives any activity. Holding it here keeps this static
        // instance from pinning a caller's activity in memory.
        mContext = context.getApplicationContext();
        mTetheringManager = (TetheringManager) mContext.getSystemService(Context.TETHERING_SERVICE);
    }

    public String[] getTetheredIfaces() {
        // Each getter returns whatever TetheringManager returns, with no copying or filtering.
        return mTetheringManager.getTetheredIfaces();
    }

    /** call this function when need to check USB tethering **/
    public String[] getTetherableUsbRegexs() {
        return mTetheringManager.getTetherableUsbRegexs();
    }

    /** call this function when need to check Bluetooth tethering **/
    public String[] getTetherableBluetoothRegexs() {
        return mTetheringManager.getTetherableBluetoothRegexs();
    }

}
