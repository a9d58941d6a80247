// Stand-in for the device framework: the fingerprint manager.
package android.hardware.fingerprint;

import android.content.Context;
import android.os.ServiceManager;

public class FingerprintManager {
    public FingerprintManager(Context context) {
    }

    public IFingerprintService getService() {
        return IFingerprintService.Stub.asInterface(
                ServiceManager.getService(Context.FINGERPRINT_SERVICE));
    }
}
