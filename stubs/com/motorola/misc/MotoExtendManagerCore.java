// Stand-in for the device framework: the extend manager that Context hands out for "moto_extend_service".
package com.motorola.misc;

import android.content.Context;
import android.os.ServiceManager;

public class MotoExtendManagerCore {
    public MotoExtendManagerCore(Context context) {
    }

    public IMotoExtendService getService() {
        return IMotoExtendService.Stub.asInterface(ServiceManager.getService("moto_extend_service"));
    }
}
