// Stand-in for the device framework: the base of every binder interface.
package android.os;

public interface IInterface {
    IBinder asBinder();
}
