// Stand-in for the device framework: the log, one line each on standard output.
package android.util;

public final class Log {
    private Log() {
    }

    static int println(String level, String tag, String msg, Throwable tr) {
        String line = level + "/" + tag + ": " + msg + (tr != null ? " " + tr : "");
        System.out.println(line);
        // Returns the printed line's length in chars; Android's Log returns the bytes written to
        // logcat.
        return line.length();
    }

    public static int v(String tag, String msg) {
        return println("V", tag, msg, null);
    }

    public static int d(String tag, String msg) {
        return println("D", tag, msg, null);
    }

    public static int w(String tag, String msg) {
        return println("W", tag, msg, null);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return println("W", tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return println("E", tag, msg, null);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return println("E", tag, msg, tr);
    }
}
