// Stand-in for the device framework: the network policy manager.
package android.net;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

public class NetworkPolicyManager {
    public static final int POLICY_REJECT_METERED_BACKGROUND = 0x1;

    public NetworkPolicyManager(Context context) {
    }

    public static NetworkPolicyManager from(Context context) {
        return (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
    }

    public void setUidPolicy(int uid, int policy) {
        try {
            getService().setUidPolicy(uid, policy);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public int getUidPolicy(int uid) {
        try {
            return getService().getUidPolicy(uid);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Looks the service up on each call, where the framework's manager keeps the one it was built
     * with.
     */
    private static INetworkPolicyManager getService() {
        return INetworkPolicyManager.Stub.asInterface(
                ServiceManager.getService(Context.NETWORK_POLICY_SERVICE));
    }
}
