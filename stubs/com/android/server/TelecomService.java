// Stand-in for the device framework: the telecom service, with plain in-memory state.
package com.android.server;

import android.telecom.PhoneAccountHandle;

import com.android.internal.telecom.ITelecomService;

public class TelecomService extends ITelecomService.Stub {
    private PhoneAccountHandle mOutgoingVideoCallAccount;

    @Override
    public synchronized PhoneAccountHandle getUserSelectedOutgoingVideoCallAccount(
            String callingPackage) {
        return mOutgoingVideoCallAccount;
    }

    @Override
    public synchronized void setUserSelectedOutgoingVideoCallAccount(PhoneAccountHandle account) {
        mOutgoingVideoCallAccount = account;
    }
}
