// Stand-in for the device framework: the system log, one line each on standard output.
package android.util;

public final class Slog {
    private Slog() {
    }

    public static int v(String tag, String msg) {
        return Log.println("V", tag, msg, null);
    }

    public static int d(String tag, String msg) {
        return Log.println("D", tag, msg, null);
    }

    public static int w(String tag, String msg) {
        return Log.println("W", tag, msg, null);
    }
}
