// Stand-in for the device framework: a binder object reference.
package android.os;

public interface IBinder {
}
