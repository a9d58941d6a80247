// Stand-in for the device framework: the power manager.
package android.os;

import android.content.Context;

public final class PowerManager {
    public PowerManager(Context context) {
    }

    public IPowerManager getService() {
        return IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
    }
}
