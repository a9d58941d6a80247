// Stand-in for the device framework: the telecom log, one line each on standard output.
package android.telecom;

public final class Log {
    private Log() {
    }

    public static void e(String prefix, Throwable tr, String format, Object... args) {
        String msg = args.length == 0 ? format : String.format(format, args);
        System.out.println("E/" + prefix + ": " + msg + (tr != null ? " " + tr : ""));
    }
}
