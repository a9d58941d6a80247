// Stand-in for the device framework: a URI, the data of an intent.
package android.net;

public abstract class Uri {
}
