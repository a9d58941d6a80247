// Stand-in for the device framework: the CLI (external lid display) manager.
package com.motorola.hardware;

import android.content.Context;
import android.os.ServiceManager;

public class CliManagerCore {
    public CliManagerCore(Context context) {
    }

    /** The CLI service, or null on a device without one. */
    public ICliManager getService() {
        return ICliManager.Stub.asInterface(ServiceManager.getService("climanager"));
    }
}
