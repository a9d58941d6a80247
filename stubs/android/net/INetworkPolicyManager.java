// Stand-in for the device framework: the network policy service AIDL.
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface INetworkPolicyManager extends IInterface {
    void setUidPolicy(int uid, int policy) throws RemoteException;

    int getUidPolicy(int uid) throws RemoteException;

    int[] getUidsWithPolicy(int policy) throws RemoteException;

    void registerListener(INetworkPolicyListener listener) throws RemoteException;

    void unregisterListener(INetworkPolicyListener listener) throws RemoteException;

    NetworkPolicy[] getNetworkPolicies(String callingPackage) throws RemoteException;

    boolean getRestrictBackground() throws RemoteException;

    void setBackgroundDataEnabledForCarrier(boolean enabled) throws RemoteException;

    boolean getBackgroundDataEnabledForCarrier() throws RemoteException;

    boolean getPolicyDataDisabled(NetworkTemplate template) throws RemoteException;

    abstract class Stub extends Binder implements INetworkPolicyManager {
        public static INetworkPolicyManager asInterface(IBinder b) {
            // No proxy is built: the binder is cast directly, so it must itself implement this
            // interface.
            return (INetworkPolicyManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
