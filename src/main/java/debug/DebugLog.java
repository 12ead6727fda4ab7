package debug;

import util.log.Logger;

/**
 * The app's debug trace: printed through Logger while enabled (the Application switches it off at
 * start). Without a tag, the calling class is the tag; log() prints the calling method.
 */
public class DebugLog {

    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log() {
        print(caller(), "");
    }

    public static void log(Object message) {
        print(caller(), message);
    }

    public static void log(String tag, Object message) {
        print(tag, message);
    }

    private static void print(String tag, Object message) {
        if (enabled) {
            Logger.printLog(2, tag, String.valueOf(message));
        }
    }

    /**
     * "Class.method" of the code that called the public method.
     */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "DebugLog";
        }
        String name = trace[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + trace[2].getMethodName();
    }
}
