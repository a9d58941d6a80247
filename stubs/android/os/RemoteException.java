// Stand-in for the device framework: a failed binder call.
package android.os;

public class RemoteException extends Exception {
    public RemoteException() {
    }

    public RemoteException(String message) {
        super(message);
    }

    public RuntimeException rethrowFromSystemServer() {
        // Always wraps itself; Android wraps a DeadSystemException for a dead object.
        throw new RuntimeException(this);
    }
}
