// Stand-in for the device framework: the stylus pen state listener AIDL of the input manager.
package android.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStylusPenStateChangedListener extends IInterface {
    void onStylusPenStateChanged(int state) throws RemoteException;

    abstract class Stub extends Binder implements IStylusPenStateChangedListener {
        public static IStylusPenStateChangedListener asInterface(IBinder b) {
            // Other binders throw here, not proxied.
            return (IStylusPenStateChangedListener) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
