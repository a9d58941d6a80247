/*
 * Process-wide access to the telecom system service for reading and setting the user's selected
 * outgoing video call account. getInstance creates one instance under a class lock on its first
 * call and returns it afterwards, and the constructor binds the service once. Each method goes
 * through that binder and returns null or does nothing when the service is absent or the call
 * throws.
 */
package motorola.core_services.telecom;

import android.content.Context;
import android.os.ServiceManager;
import android.telecom.Log;
import android.telecom.PhoneAccountHandle;

import com.android.internal.telecom.ITelecomService;

public class MotoTelecomManager {

    private static final String TAG = MotoTelecomManager.class.getSimpleName();

    private static MotoTelecomManager sInstance;

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static MotoTelecomManager getInstance(Context context) {
        synchronized (MotoTelecomManager.class) {
            if (sInstance == null) {
                sInstance = new MotoTelecomManager(context);
            }
        }

        return sInstance;
    }

    private final Context mContext;
    private final ITelecomService mService;

    /**
     * asInterface gives null when the service lookup returns null, which is why both methods check
     * mService first.
     */
    private MotoTelecomManager(Context context) {
        mContext = context.getApplicationContext();
        mService = ITelecomService.Stub.asInterface(ServiceManager.getService(Context.TELECOM_SERVICE));
    }

    public PhoneAccountHandle getUserSelectedOutgoingVideoCallAccount(String packageName) {
        try {
            if (mService != null) {
                return mService.getUserSelectedOutgoingVideoCallAccount(packageName);
            }
        } catch (Exception e) {
            Log.e(TAG, e, "error getUserSelectedOutgoingVideoCallAccount");
        }
        return null;
    }

    public void setUserSelectedOutgoingVideoCallAccount(PhoneAccountHandle accountHandle) {
        try {
            if (mService != null) {
                mService.setUserSelectedOutgoingVideoCallAccount(accountHandle);
            }
        } catch (Exception e) {
            Log.e(TAG, e, "error setUserSelectedOutgoingVideoCallAccount");
        }
    }
}
