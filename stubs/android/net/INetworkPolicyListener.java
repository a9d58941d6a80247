// Stand-in for the device framework: the network policy listener AIDL.
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.telephony.SubscriptionPlan;

public interface INetworkPolicyListener extends IInterface {
    void onUidRulesChanged(int uid, int uidRules) throws RemoteException;

    void onUidPoliciesChanged(int uid, int uidPolicies) throws RemoteException;

    void onMeteredIfacesChanged(String[] meteredIfaces) throws RemoteException;

    void onRestrictBackgroundChanged(boolean restrictBackground) throws RemoteException;

    void onSubscriptionOverride(int subId, int overrideMask, int overrideValue) throws RemoteException;

    void onSubscriptionPlansChanged(int subId, SubscriptionPlan[] plans) throws RemoteException;

    abstract class Stub extends Binder implements INetworkPolicyListener {
        public static INetworkPolicyListener asInterface(IBinder b) {
            // Casts the binder as is, where generated AIDL code would wrap a remote binder in a
            // proxy.
            return (INetworkPolicyListener) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
