/*
 * Wraps the system network policy service, which it fetches once through the service manager, in
 * one shared instance per process. The getters read the carrier background-data flag, mobile
 * policy state for a subscriber id, the UIDs holding the metered-background rejection policy, and
 * the global restrict-background flag. Each getter catches RemoteException, logs it and returns a
 * default, so a failed call looks like an unset value. Listener registration wraps each
 * MotoNetworkPolicyListener in a binder stub that forwards every framework callback. The pairing
 * is kept in a map so the same stub can later be unregistered, and remote failures there are
 * rethrown rather than swallowed.
 */
package motorola.core_services.networkpolicy;

import static android.net.NetworkPolicyManager.POLICY_REJECT_METERED_BACKGROUND;

import android.content.Context;
import android.net.INetworkPolicyListener;
import android.net.INetworkPolicyManager;
import android.net.NetworkPolicy;
import android.net.NetworkTemplate;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.SubscriptionPlan;
import android.util.ArrayMap;
import android.util.Log;

import com.android.internal.annotations.GuardedBy;

public class MotoNetworkPolicyManager {

    private static final String TAG = MotoNetworkPolicyManager.class.getSimpleName();
    /**
     * Because this constant is true, getMobilePolicyLimitWarningBytes logs every policy it
     * matches.
     */
    private static final boolean DEBUG = true;

    private final Context mContext;
    private final INetworkPolicyManager mService;

    private static MotoNetworkPolicyManager sInstance;

    /**
     * Lazily creates the instance under the class lock, so concurrent first calls build only one;
     * the context from the first call is the one kept, and later contexts are ignored.
     */
    public static MotoNetworkPolicyManager getInstance(Context context) {
        synchronized (MotoNetworkPolicyManager.class)
        {
            if (sInstance == null) {
                sInstance = new MotoNetworkPolicyManager(context);
            }
        }
        return sInstance;
    }

    private MotoNetworkPolicyManager(Context context) {
        // The static instance keeps the application context rather than the caller's context, so
        // it does not hold a shorter-lived one.
        mContext = context.getApplicationContext();
        mService = INetworkPolicyManager.Stub.asInterface(ServiceManager.getService(Context.NETWORK_POLICY_SERVICE));
    }


    public void setBackgroundDataEnabledForCarrier(boolean isBgDataEnabled) {
        try {
            mService.setBackgroundDataEnabledForCarrier(isBgDataEnabled);
        } catch (RemoteException e) {
            Log.w(TAG, "problem setBackgroundDataEnabledForCarrier", e);
        }
    }

    /**
     * Returns false both when the service reports false and when the remote call fails, so callers
     * cannot tell the two apart.
     */
    public boolean getBackgroundDataEnabledForCarrier() {
        try {
            return mService.getBackgroundDataEnabledForCarrier();
        } catch (RemoteException e) {
            Log.w(TAG, "problem getBackgroundDataEnabledForCarrier", e);
        }
        return false;
    }

    /**
     * The subscriber id string is turned into a template that matches all mobile traffic for that
     * subscriber, and the policy-disabled flag is asked for that template; the result is false on
     * failure.
     */
    public boolean getMobilePolicyDataDisabled(String subId) {
        boolean isMobilePolicyDataDisabled = false;
        NetworkTemplate template = NetworkTemplate.buildTemplateMobileAll(subId);
        try {
            isMobilePolicyDataDisabled = mService.getPolicyDataDisabled(template);
        } catch (RemoteException e) {
            Log.w(TAG, "problem getPolicyDataDisabled", e);
        }
        return isMobilePolicyDataDisabled;
    }

    /**
     * Returns {limitBytes, warningBytes} from the first policy whose template equals the
     * mobile-all template for subId, for example {5000000000, 4000000000}. It returns {0, 0} when
     * no policy matches or the remote call fails.
     */
    public long[] getMobilePolicyLimitWarningBytes(String subId) {
        NetworkTemplate template = NetworkTemplate.buildTemplateMobileAll(subId);
        long[] ret = {0, 0};
        try {
            final NetworkPolicy[] policies = mService.getNetworkPolicies(mContext.getOpPackageName());
            for (NetworkPolicy policy : policies) {
                // Template equality decides the match, so policies for other subscribers or other
                // network types are skipped.
                if (policy.template.equals(template)) {

                    if (DEBUG) {
                        Log.d(TAG, "Current policy = " + policy);
                        Log.d(TAG, "policy.limitBytes = " + policy.limitBytes);
                        Log.d(TAG, "policy.warningBytes = " + policy.warningBytes);
                    }

                    // get the policy limitBytes and warningBytes.
                    ret[0] = policy.limitBytes;
                    ret[1] = policy.warningBytes;
                    return ret;
                }
            }
        } catch (RemoteException e) {
            Log.w(TAG, "problem  getMobilePolicyLimitWarningBytes", e);
        }
        return ret;
    }

    /**
     * Starts as an empty array so that callers get an empty array, not null, when the remote call
     * fails.
     */
    public int[] getMobileDataRestrictAppBackground() {
        int[] uids = {};
        try {
            uids = mService.getUidsWithPolicy(POLICY_REJECT_METERED_BACKGROUND);
        } catch (RemoteException e) {
            Log.w(TAG, "problem getMobileDataRestrictAppBackground", e);
        }
        return uids;
    }

    public boolean getRestrictBackground() {
        boolean isRestrictBg= false;
            try {
                isRestrictBg = mService.getRestrictBackground();
            } catch (RemoteException e) {
                Log.w(TAG, "problem getRestrictBackground", e);
            }
        return isRestrictBg;
    }

    /**
     * Every method has an empty default body, so a subclass overrides only the events it cares
     * about.
     */
    public abstract static class MotoNetworkPolicyListener {

        /**
         * Called when policy rules for a specific UID have changed.
         */
        public void onUidRulesChanged(int uid, int uidRules) {
        }

        /**
         * Called when policy for a specific UID has changed.
         */
        public void onUidPoliciesChanged(int uid, int uidPolicies) {
        }

        /**
         * Called when metered interfaces list have changed.
         */
        public void onMeteredIfacesChanged(String[] meteredIfaces) {
        }

        /**
         * Called when restrict background changes.
         */
        public void onRestrictBackgroundChanged(boolean restrictBackground) {
        }

        /*
         * Called when override for networks restrictions is changed.
         */
        public void onSubscriptionOverride(int subId, int overrideMask, int overrideValue) {
        }

        /*
         * Called when subscription plans of subscription is changed .
         */
        public void onSubscriptionPlansChanged(int subId, SubscriptionPlan[] plans) {
        }
    }


    /**
     * Maps each client listener to the stub registered for it, because unregistration must hand
     * the service the very same stub object; it is accessed only under its own lock.
     */
    @GuardedBy("mMotoNetPolicyListeners")
    private final ArrayMap<MotoNetworkPolicyListener, INetworkPolicyListener> mMotoNetPolicyListeners
            = new ArrayMap<>();

    public void registerListener(MotoNetworkPolicyListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // A fresh stub is built on every call, and its methods run on the binder thread and call
        // the listener directly there, with no handler hop.
        INetworkPolicyListener fwkListener =
                new INetworkPolicyListener.Stub() {
                    @Override
                    public void onUidRulesChanged(int uid, int uidRules)
                            throws RemoteException {
                        listener.onUidRulesChanged(uid, uidRules);
                    }

                    @Override
                    public void onUidPoliciesChanged(int uid, int uidPolicies) {
                        listener.onUidPoliciesChanged(uid, uidPolicies);
                    }

                    @Override
                    public void onMeteredIfacesChanged(String[] meteredIfaces)
                            throws RemoteException {
                        listener.onMeteredIfacesChanged(meteredIfaces);
                    }

                    @Override
                    public void onRestrictBackgroundChanged(boolean restrictBackground)
                            throws RemoteException {
                        listener.onRestrictBackgroundChanged(restrictBackground);
                    }

                    @Override
                    public void onSubscriptionOverride(int subId, int overrideMask,
                            int overrideValue) {
                        listener.onSubscriptionOverride(subId, overrideMask, overrideValue);
                    }

                    @Override
                    public void onSubscriptionPlansChanged(int subId, SubscriptionPlan[] plans) {
                        listener.onSubscriptionPlansChanged(subId, plans);
                    }
                };

        synchronized (mMotoNetPolicyListeners) {
            // Registering the same listener twice replaces its map entry, and the earlier stub is
            // unregistered from the service.
            INetworkPolicyListener oldListener = mMotoNetPolicyListeners.put(listener, fwkListener);
            try {
                if (oldListener != null) {
                    mService.unregisterListener(oldListener);
                }
                mService.registerListener(fwkListener);
            } catch (RemoteException ex) {
                // Turns the RemoteException into a runtime exception, so registration failures
                // reach the caller, unlike the getters above.
                throw ex.rethrowFromSystemServer();
            }
        }
    }

    public void unregisterListener(MotoNetworkPolicyListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (mMotoNetPolicyListeners) {
            // For a listener that was never registered, remove yields null, and that null is what
            // is then passed to the service.
            INetworkPolicyListener fwkListener = mMotoNetPolicyListeners.remove(listener);
            try {
                mService.unregisterListener(fwkListener);
            } catch (RemoteException ex) {
                throw ex.rethrowFromSystemServer();
            }
        }
    }
}
