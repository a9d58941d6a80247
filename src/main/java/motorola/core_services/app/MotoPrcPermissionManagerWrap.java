/*
 * Wraps MotoPrcPermissionManager, fetched from the system service named
 * moto_prc_permission_service on each use. It exposes fixed mode and operation codes and a Wi-Fi
 * enable check that answers granted when the product is not PRC or the service is missing. It also
 * registers a confirmation interactor. That registration goes through two adapters: the service's
 * interactor calls the subclass's startConfirmation, and the service's callback is handed over
 * wrapped so the result goes back unchanged.
 */
package motorola.core_services.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Slog;

import com.motorola.internal.app.MotoPrcPermissionManager;

/** {@hide} */
public class MotoPrcPermissionManagerWrap {
    private static final String TAG = MotoPrcPermissionManagerWrap.class.getSimpleName();

    /**
     * Mode values are not contiguous: 0, 1, 4 and 100.
     */
    public static final int PER_MODE_ALLOWED_ALWAYS = 0;
    public static final int PER_MODE_DENY_ALWAYS = 1;
    public static final int PER_MODE_ASK = 100;
    public static final int PER_MODE_ALLOWED_FOREGROUND = 4;

    /**
     * Operation codes run from 500 to 525, one per permission; only 523 is used in this class, by
     * noteMotoEnableWifiOperation.
     */
    public static final int PER_CODE_CALL_PHONE = 500;

    public static final int PER_CODE_READ_CONTACTS = 501;

    public static final int PER_CODE_WRITE_CONTACTS = 502;

    public static final int PER_CODE_READ_CALL_LOG = 503;

    public static final int PER_CODE_WRITE_CALL_LOG = 504;

    public static final int PER_CODE_SEND_SMS = 505;

    public static final int PER_CODE_READ_SMS = 506;

    public static final int PER_CODE_WRITE_SMS = 507;

    public static final int PER_CODE_LOCATION = 508;

    public static final int PER_CODE_EXTERNAL_STORAGE = 509;

    public static final int PER_CODE_CAMERA = 510;

    public static final int PER_CODE_RECORD_AUDIO = 511;

    public static final int PER_CODE_RECEIVE_SMS = 512;

    public static final int PER_CODE_CALENDAR = 513;

    public static final int PER_CODE_GET_ACCOUNTS = 514;

    public static final int PER_CODE_BODY_SENSORS = 515;

    public static final int PER_CODE_READ_PHONE_STATE = 516;

    public static final int PER_CODE_ACTIVITY_RECOGNITION = 517;

    public static final int PER_CODE_WRITE_SETTINGS = 518;

    public static final int PER_CODE_SYSTEM_ALERT_WINDOW = 519;

    public static final int PER_CODE_SEND_MMS = 520;

    public static final int PER_CODE_READ_MMS = 521;

    public static final int PER_CODE_WRITE_MMS = 522;

    public static final int PER_CODE_TRUN_ON_WIFI = 523;

    public static final int PER_CODE_TRUN_ON_BT = 524;

    public static final int PER_CODE_SELF_START = 525;

    private Context mContext;

    public MotoPrcPermissionManagerWrap(Context context) {
        super();
        // The context is kept as passed, not its application context, and is used only for service
        // lookups.
        mContext = context;
        Slog.d(TAG, "ctor done: " + this);
    }

    /**
     * @hide
     */
    public static boolean isPrcProduct() {
        return MotoPrcPermissionManager.isPrcProduct();
    }

    /**
     * @hide
     */
    public int noteMotoEnableWifiOperation(int uid, String packageName) {
        // On a non-PRC product the check grants at once, with no service lookup.
        if (!MotoPrcPermissionManager.isPrcProduct()) {
            return PackageManager.PERMISSION_GRANTED;
        }
        MotoPrcPermissionManager motoPrcPermissionManager
                    = (MotoPrcPermissionManager) mContext.getSystemService(
                    "moto_prc_permission_service");
        // A missing service also grants rather than denies.
        if (motoPrcPermissionManager == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // The service's noteOperation result is returned as is for code 523.
        return motoPrcPermissionManager.noteOperation(PER_CODE_TRUN_ON_WIFI, uid, packageName);
    }

    /**
     * @hide
     */
    public static abstract class MotoPrcPermissionInteractorWrap {
        /**
         * One adapter per wrapper instance, created with it; registerPermissionInteractor hands
         * this field, not the wrapper, to the service.
         */
        MotoPrcPermissionManager.MotoPrcPermissionInteractor mInteractor =
                    new MotoPrcPermissionManager.MotoPrcPermissionInteractor() {
            @Override
            public void startConfirmation(int uid, int code, String packageName,
                        MotoPrcPermissionManager.MotoPrcPermissionInteractorCallback callback) {
                // The service's callback is wrapped in a new object for every confirmation
                // request.
                MotoPrcPermissionInteractorWrap.this.startConfirmation(uid, code, packageName,
                        new MotoPrcPermissionInteractorCallbackWrap(callback));
            }
        };

        public abstract void startConfirmation(int uid, int code, String packageName,
                        MotoPrcPermissionInteractorCallbackWrap callback);
    }

    /**
     * @hide
     */
    public static final class MotoPrcPermissionInteractorCallbackWrap {
        private MotoPrcPermissionManager.MotoPrcPermissionInteractorCallback mCallBack;

        /**
         * Private, so only the interactor adapter above creates these wrappers.
         */
        private MotoPrcPermissionInteractorCallbackWrap(
                MotoPrcPermissionManager.MotoPrcPermissionInteractorCallback callBack) {

            mCallBack = callBack;
        }

        public void deliverConfirmationResult(int uid, int code, String packageName,
                boolean allow, int considerations) {
            // Forwards every argument unchanged to the service's callback.
            mCallBack.deliverConfirmationResult(uid, code, packageName, allow, considerations);
        }
    }

    /**
     * @hide
     */
    public void registerPermissionInteractor(MotoPrcPermissionInteractorWrap interactor) {
        MotoPrcPermissionManager motoPrcPermissionManager
                    = (MotoPrcPermissionManager) mContext.getSystemService(
                    "moto_prc_permission_service");

        // With no service the interactor is not registered, and the caller is not told.
        if (motoPrcPermissionManager != null) {
            motoPrcPermissionManager.registerPermissionInteractor(interactor.mInteractor);
        }
    }
}
