// Stand-in for the device framework: the telecom service AIDL, with the vendor members.
package com.android.internal.telecom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.telecom.PhoneAccountHandle;

public interface ITelecomService extends IInterface {
    PhoneAccountHandle getUserSelectedOutgoingVideoCallAccount(String callingPackage)
            throws RemoteException;

    void setUserSelectedOutgoingVideoCallAccount(PhoneAccountHandle account)
            throws RemoteException;

    abstract class Stub extends Binder implements ITelecomService {
        /**
         * Casts directly; generated AIDL code wraps a remote binder in a proxy.
         */
        public static ITelecomService asInterface(IBinder b) {
            return (ITelecomService) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
