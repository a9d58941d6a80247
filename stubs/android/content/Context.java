// Stand-in for the device framework: an app's context on the stand-in device.
package android.content;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.face.FaceManager;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.input.InputManager;
import android.net.NetworkPolicyManager;
import android.net.TetheringManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.UserManager;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.motorola.hardware.CliManagerCore;
import com.motorola.internal.app.MotoPrcPermissionManager;
import com.motorola.misc.MotoExtHwManagerCore;
import com.motorola.misc.MotoExtendManagerCore;

import java.util.HashMap;
import java.util.Map;

public class Context {
    public static final String ACTIVITY_SERVICE = "activity";
    public static final String FACE_SERVICE = "face";
    public static final String FINGERPRINT_SERVICE = "fingerprint";
    public static final String INPUT_METHOD_SERVICE = "input_method";
    public static final String INPUT_SERVICE = "input";
    public static final String KEYGUARD_SERVICE = "keyguard";
    public static final String NETWORK_POLICY_SERVICE = "netpolicy";
    public static final String POWER_SERVICE = "power";
    public static final String TELECOM_SERVICE = "telecom";
    public static final String TETHERING_SERVICE = "tethering";
    public static final String USER_SERVICE = "user";

    private static final Resources sResources = new Resources();
    private static final PackageManager sPackageManager = new PackageManager();
    /**
     * Only InputMethodManager has a name here, so getSystemService(Class) gives null for every
     * other class, while the platform maps its many manager classes to names.
     */
    private static final Map<Class<?>, String> sServiceNames =
            Map.of(InputMethodManager.class, INPUT_METHOD_SERVICE);

    private final String mPackageName;
    private final int mUserId;
    private final Map<String, Object> mServices = new HashMap<>();

    protected Context(String packageName, int userId) {
        mPackageName = packageName;
        mUserId = userId;
    }

    public Context getApplicationContext() {
        return this;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getOpPackageName() {
        return mPackageName;
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isUiContext() {
        return false;
    }

    public Display getDisplayNoVerify() {
        return new Display(Display.DEFAULT_DISPLAY);
    }

    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public Resources getResources() {
        return sResources;
    }

    public PackageManager getPackageManager() {
        return sPackageManager;
    }

    public Object getSystemService(String name) {
        synchronized (mServices) {
            return mServices.computeIfAbsent(name, this::createSystemService);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getSystemService(Class<T> serviceClass) {
        String name = sServiceNames.get(serviceClass);
        return name == null ? null : (T) getSystemService(name);
    }

    private Object createSystemService(String name) {
        switch (name) {
            case ACTIVITY_SERVICE: return new ActivityManager(this);
            case FACE_SERVICE: return new FaceManager(this);
            case FINGERPRINT_SERVICE: return new FingerprintManager(this);
            case INPUT_METHOD_SERVICE: return new InputMethodManager(this);
            case INPUT_SERVICE: return new InputManager(this);
            case KEYGUARD_SERVICE: return new KeyguardManager(this);
            case NETWORK_POLICY_SERVICE: return new NetworkPolicyManager(this);
            case POWER_SERVICE: return new PowerManager(this);
            case TETHERING_SERVICE: return new TetheringManager(this);
            case USER_SERVICE: return new UserManager(this);
            case "climanager": return new CliManagerCore(this);
            case "moto_ext_hw_service": return new MotoExtHwManagerCore(this);
            case "moto_extend_service": return new MotoExtendManagerCore(this);
            case "moto_prc_permission_service": return new MotoPrcPermissionManager(this);
            // Any name without a case, TELECOM_SERVICE among them, gives null in this stub, unlike
            // a device, where the telecom name yields a TelecomManager.
            default: return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mPackageName + " u" + mUserId + "}";
    }
}
