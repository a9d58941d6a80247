// Stand-in for the device framework: the binder service registry, holding the booted device's services.
package android.os;

import com.android.server.ActivityManagerService;
import com.android.server.CliManagerService;
import com.android.server.FingerprintService;
import com.android.server.InputManagerService;
import com.android.server.MotoExtHwService;
import com.android.server.MotoExtendService;
import com.android.server.NetworkPolicyManagerService;
import com.android.server.PowerManagerService;
import com.android.server.TelecomService;
import com.android.server.WindowManagerService;

import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static final Map<String, IBinder> sServices = new HashMap<>();

    static {
        // These services are built once in this process, whereas on a device the system server
        // registers them and getService reaches them over binder.
        sServices.put("activity", new ActivityManagerService());
        sServices.put("window", new WindowManagerService());
        sServices.put("input", new InputManagerService());
        sServices.put("power", new PowerManagerService());
        sServices.put("fingerprint", new FingerprintService());
        sServices.put("netpolicy", new NetworkPolicyManagerService());
        sServices.put("telecom", new TelecomService());
        sServices.put("climanager", new CliManagerService());
        sServices.put("moto_ext_hw_service", new MotoExtHwService());
        sServices.put("moto_extend_service", new MotoExtendService());
    }

    private ServiceManager() {
    }

    public static IBinder getService(String name) {
        synchronized (sServices) {
            return sServices.get(name);
        }
    }

    /** Puts in a service under the name; null takes the name's service away. */
    public static void addService(String name, IBinder service) {
        synchronized (sServices) {
            sServices.put(name, service);
        }
    }
}
