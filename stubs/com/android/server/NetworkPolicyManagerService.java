// Stand-in for the device framework: the network policy service.
package com.android.server;

import android.net.INetworkPolicyListener;
import android.net.INetworkPolicyManager;
import android.net.NetworkPolicy;
import android.net.NetworkTemplate;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NetworkPolicyManagerService extends INetworkPolicyManager.Stub {
    private final Map<Integer, Integer> mUidPolicies = new TreeMap<>();
    private final Map<NetworkTemplate, NetworkPolicy> mPolicies = new LinkedHashMap<>();
    private final Set<NetworkTemplate> mDataDisabled = new HashSet<>();
    private final List<INetworkPolicyListener> mListeners = new ArrayList<>();
    private boolean mRestrictBackground;
    private boolean mBackgroundDataForCarrier = true;

    /**
     * Listeners hear every call at once, even when the policy is unchanged, and any uid is taken.
     * The Android service rejects uids that are not apps, and notifies on its handler only when
     * the policy changes.
     */
    @Override
    public void setUidPolicy(int uid, int policy) throws RemoteException {
        mUidPolicies.put(uid, policy);
        for (INetworkPolicyListener listener : List.copyOf(mListeners)) {
            listener.onUidPoliciesChanged(uid, policy);
        }
    }

    @Override
    public int getUidPolicy(int uid) {
        return mUidPolicies.getOrDefault(uid, 0);
    }

    /** The uids whose policy has any of the given policy bits, in uid order. */
    @Override
    public int[] getUidsWithPolicy(int policy) {
        return mUidPolicies.entrySet().stream().filter(e -> (e.getValue() & policy) != 0)
                .mapToInt(Map.Entry::getKey).toArray();
    }

    @Override
    public void registerListener(INetworkPolicyListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(INetworkPolicyListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public NetworkPolicy[] getNetworkPolicies(String callingPackage) {
        return mPolicies.values().toArray(new NetworkPolicy[0]);
    }

    @Override
    public boolean getRestrictBackground() {
        return mRestrictBackground;
    }

    @Override
    public void setBackgroundDataEnabledForCarrier(boolean enabled) {
        mBackgroundDataForCarrier = enabled;
    }

    @Override
    public boolean getBackgroundDataEnabledForCarrier() {
        return mBackgroundDataForCarrier;
    }

    @Override
    public boolean getPolicyDataDisabled(NetworkTemplate template) {
        return mDataDisabled.contains(template);
    }

    /** The user set a policy in the settings app; it replaces the one of the same template. */
    public void setNetworkPolicy(NetworkPolicy policy) { // stand-in: device side
        mPolicies.put(policy.template, policy);
    }

    /** The networks of the template reached their policy's limit, or were let go again. */
    public void setPolicyDataDisabled(NetworkTemplate template, boolean disabled) { // stand-in: device side
        if (disabled) {
            mDataDisabled.add(template);
        } else {
            mDataDisabled.remove(template);
        }
    }

    /** The user turned background data restriction (data saver) on or off. */
    public void setRestrictBackground(boolean restrict) throws RemoteException { // stand-in: device side
        mRestrictBackground = restrict;
        for (INetworkPolicyListener listener : List.copyOf(mListeners)) {
            listener.onRestrictBackgroundChanged(restrict);
        }
    }
}
