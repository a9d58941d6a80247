// Stand-in for the device framework: the ext-hw manager that Context hands out for "moto_ext_hw_service".
package com.motorola.misc;

import android.content.Context;
import android.os.ServiceManager;

public class MotoExtHwManagerCore {
    public MotoExtHwManagerCore(Context context) {
    }

    public IMotoExtHwService getService() {
        return IMotoExtHwService.Stub.asInterface(ServiceManager.getService("moto_ext_hw_service"));
    }
}
