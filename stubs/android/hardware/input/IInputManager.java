// Stand-in for the device framework: the input manager service AIDL, with the vendor members.
package android.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.InputMonitor;

public interface IInputManager extends IInterface {
    int getStylusPenState() throws RemoteException;

    void registerStylusPenStateChangedListener(IStylusPenStateChangedListener listener)
            throws RemoteException;

    InputMonitor monitorGestureInput(String name, int displayId) throws RemoteException;

    abstract class Stub extends Binder implements IInputManager {
        public static IInputManager asInterface(IBinder b) {
            // A plain cast; generated AIDL code would wrap a foreign binder in a proxy instead.
            return (IInputManager) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
