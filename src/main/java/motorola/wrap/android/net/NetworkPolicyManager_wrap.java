/*
 * Reads and sets the network policy of an app's uid through the platform policy manager. The
 * manager is looked up from the stored context on every call.
 */
package motorola.wrap.android.net;

import android.annotation.SystemApi;
import android.content.Context;
import android.net.NetworkPolicyManager;

/**
 * NetworkPolicyManager_wrap to detect the app network status.
 *
 * {@hide}
 */
@SystemApi
public class NetworkPolicyManager_wrap {
    private Context mContext;

    public NetworkPolicyManager_wrap(Context context) {
        mContext = context;
    }

    /**
     * Same parameters as NetworkPolicyManager
     */
    public void setUidPolicy(int uid, int policy)
    {
        NetworkPolicyManager networkPolicyManager = NetworkPolicyManager.from(mContext);
        if (networkPolicyManager != null) {
            networkPolicyManager.setUidPolicy(uid, policy);
        }
    }

    /**
     * Same parameters as NetworkPolicyManager.
     */
    public int getUidPolicy(int uid)
    {
        NetworkPolicyManager networkPolicyManager = NetworkPolicyManager.from(mContext);
        if (networkPolicyManager != null) {
            return networkPolicyManager.getUidPolicy(uid);
        }

        // When no policy manager is available, this returns -1 instead of a policy, while
        // setUidPolicy in the same case does nothing.
        return -1;
    }
}
