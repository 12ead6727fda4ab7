/*
 * Routes log messages through printLog, which maps a numeric level to an android.util.Log call.
 * The message-only methods print only while their flag (debugEnabled or the given condition) is
 * set. They prefix the message with the caller's file, line and method, read from the stack. The
 * overloads that take a tag go through appLog instead, which ignores debugEnabled. appLog prints
 * to the console while printConsole is set and appends a timestamped line to logFile once
 * Config.apply has set one. All settings are public static fields, shared by the whole process.
 */
package util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局统一的日志输出工具
 */

public class Logger {

    /**
     * 设置是否打开全局的Debug Log输出；默认全部关闭
     */
    public static boolean debugEnabled = false;

    /**
     * 输出时需要使用的全局 Log Tag
     */
    public static String tag = "Realtek";

    /**
     * 设置全局 Log Tag TAG
     * 当输出时，Tag为空时，会使用全局TAG进行输出
     *
     * @param TAG        全局 Log TAG
     * @param debuggable 全局 Debug Log开关
     */
    public static void configure(String TAG, boolean debuggable) {
        // The new tag is what the message-only methods pass as their tag, and the new flag is what
        // they check before printing.
        tag = TAG;
        debugEnabled = debuggable;
    }

    /**
     * 用于设置打印日志的最小等级
     */
    public static int minLevel = 0;

    /**
     * 字符串拼接
     */
    public static String buildMessage(Object... params) {
        if (params == null) return "";

        // No parameters give an empty string, and a single parameter gives its String.valueOf
        // form. Two or more are listed one per line after a leading newline, e.g. ("a", null) →
        // "\nParam[0] = a\nParam[1] = null\n".
        int len = params.length;
        if (len <= 0) {
            return "";
        } else if (len > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < len; ++i) {
                sb.append("Param[").append(i).append("] = ");
                Object para = params[i];
                if (para == null) {
                    sb.append("null");
                } else {
                    sb.append(para.toString());
                }
                sb.append("\n");
            }
            return sb.toString();
        } else {
            return String.valueOf(params[0]);
        }
    }

    /**
     * 拼接真正打印的Log
     * @param params 需要打印的内容
     * @return 拼接好的内容,返回null说明调用栈层数不足
     */
    public static String[] buildLogParts(String specifyTag, Object... params) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces == null || traces.length < 6) return null;

        // Frame 5 is read at a fixed depth, so which method gets reported depends on the exact
        // call chain, e.g. verbose → logWithCaller → buildLogParts. Adding or removing a wrapper
        // level shifts the frame.
        StackTraceElement traceElement = traces[5];
        String fileName = traceElement.getClassName();
        // Keeps the simple class name and cuts any inner-class suffix, e.g. "a.b.Foo$1" →
        // "Foo$1.java" → "Foo.java".
        String[] names = fileName.split("\\.");
        if (names.length > 0) {
            fileName = names[names.length - 1] + ".java";
        }
        if (fileName.contains("$")) {
            String[] tempNames = fileName.split("\\$");
            fileName = tempNames[0] + ".java";
        }
        String methodName = traceElement.getMethodName();
        int line = traceElement.getLineNumber();
        if (line < 0) line = 0;
        // Capitalizes the method name, e.g. "onClick" → "OnClick".
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // The file name becomes the tag only when specifyTag is null; an empty result falls back
        // to the global tag.
        String File = specifyTag == null ? fileName : specifyTag;
        if (TextUtils.isEmpty(File)) File = tag;
        // Returns tag, message and a location such as "[ (Foo.java:42)#OnClick ]", in that order.
        return new String[]{File, buildMessage(params), String.format(Locale.US, "[ (%s:%d)#%s ]", fileName, line, methodName)};
    }

    public static void logWithCaller(boolean debug, int level, String specifyTag, Object message) {
        if (!debug) return;
        String[] args = buildLogParts(specifyTag, message);
        if (args == null || args.length < 3) {
            // Without a caller frame, the message is printed unchanged under specifyTag; the cast
            // needs message to be a String or null.
            printLog(level, specifyTag, (String) message);
            return;
        }
        // The location is put before the message, under the tag chosen by buildLogParts.
        printLog(level, args[0], args[2] + args[1]);
    }

    /**
     * 根据日志等级打印日志
     * 等级按位匹配：6=wtf, 5=e, 4=w, 3=i, 2=d, 1=v
     * @param level   日志等级
     * @param tag     TAG
     * @param message 打印内容
     */
    public static void printLog(int level, String tag, String message) {
        // defaultLevel lifts lower levels up to it, e.g. with defaultLevel 3 a debug call (2)
        // prints as info; a level of 0 becomes 1 by default.
        level = Math.max(level, defaultLevel);
        // Masks are tested from highest to lowest, e.g. 5 (binary 101) fails mask 6 and matches 5,
        // while 3 (011) only matches mask 3. A match below minLevel falls through to lower masks,
        // so level 5 with minLevel 6 prints nothing.
        if ((level & 6) == 6 && minLevel <= 6) {
            Log.wtf(tag, message);
        } else if ((level & 5) == 5 && minLevel <= 5) {
            Log.e(tag, message);
        } else if ((level & 4) == 4 && minLevel <= 4) {
            Log.w(tag, message);
        } else if ((level & 3) == 3 && minLevel <= 3) {
            Log.i(tag, message);
        } else if ((level & 2) == 2 && minLevel <= 2) {
            Log.d(tag, message);
        } else if ((level & 1) == 1 && minLevel <= 1) {
            Log.v(tag, message);
        }
    }

    /**
     * 默认 Log 等级，打印时取其与传入等级中的较大值
     */
    public static int defaultLevel = 1;

    /**
     * 打印 VERBOSE 等级 Log
     * @param message 打印内容
     */
    public static void verbose(String message) {
        // The global tag is passed as specifyTag, so the caller's file name is used as the tag
        // only while tag is null.
        logWithCaller(debugEnabled, 1, tag, message);
    }

    /**
     * 打印 VERBOSE 等级 Log
     * @param message   打印内容
     */
    public static void verboseIf(boolean condition, String message) {
        // condition replaces debugEnabled, so this prints even while debug output is off.
        logWithCaller(condition, 1, tag, message);
    }

    /**
     * 打印 DEBUG 等级 Log
     * @param message 打印内容
     */
    public static void debug(String message) {
        logWithCaller(debugEnabled, 2, tag, message);
    }

    /**
     * 打印 DEBUG 等级 Log
     * @param message   打印内容
     */
    public static void debugIf(boolean condition, String message) {
        logWithCaller(condition, 2, tag, message);
    }

    /**
     * 打印 INFO 等级 Log
     * @param message 打印内容
     */
    public static void info(String message) {
        logWithCaller(debugEnabled, 3, tag, message);
    }

    /**
     * 打印 INFO 等级 Log
     * @param message   打印内容
     */
    public static void infoIf(boolean condition, String message) {
        logWithCaller(condition, 3, tag, message);
    }

    /**
     * 打印 ERROR 等级 Log
     * @param message 打印内容
     */
    public static void error(String message) {
        logWithCaller(debugEnabled, 5, tag, message);
    }

    /**
     * 打印 ERROR 等级 Log
     * @param message   打印内容
     */
    public static void errorIf(boolean condition, String message) {
        logWithCaller(condition, 5, tag, message);
    }

    /**
     * 打印 WARN 等级 Log
     * @param message 打印内容
     */
    public static void warn(String message) {
        logWithCaller(debugEnabled, 4, tag, message);
    }

    /**
     * 打印 WARN 等级 Log
     * @param message   打印内容
     */
    public static void warnIf(boolean condition, String message) {
        logWithCaller(condition, 4, tag, message);
    }

    /**
     * The app's own logs (tag and message): printed to the console while printConsole is set and
     * appended to logFile once config()...apply() has given a folder and a file name.
     */
    public static boolean printConsole = true;

    /**
     * Set only by Config.apply; while it is null, appLog writes nothing to disk.
     */
    public static File logFile;

    public static void log(String tag, Object message) {
        appLog(2, tag, message);
    }

    public static void log(Object message) {
        appLog(2, tag, message);
    }

    public static void d(String tag, Object message) {
        appLog(2, tag, message);
    }

    public static void debug(String tag, Object message) {
        appLog(2, tag, message);
    }

    public static void i(String tag, Object message) {
        appLog(3, tag, message);
    }

    public static void info(String tag, Object message) {
        appLog(3, tag, message);
    }

    public static void warn(String tag, Object message) {
        appLog(4, tag, message);
    }

    public static void e(String tag, Object message) {
        appLog(5, tag, message);
    }

    public static void error(String tag, Object message) {
        appLog(5, tag, message);
    }

    private static void appLog(int level, String tag, Object message) {
        // String.valueOf turns a null message into "null".
        String text = String.valueOf(message);
        if (printConsole) {
            printLog(level, tag, text);
        }
        // The field is read once, so the null check and the write use the same file even if apply
        // runs meanwhile.
        File file = logFile;
        if (file != null) {
            // The class lock keeps lines from concurrent callers from interleaving. The file is
            // opened in append mode and closed again for each line.
            synchronized (Logger.class) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                            + " " + tag + ": " + text + "\n");
                } catch (IOException e) {
                    // Write failures go straight to Log.w under the global tag, not back through
                    // appLog.
                    Log.w(Logger.tag, "log file: " + e.getMessage());
                }
            }
        }
    }

    public static Config config() {
        // Each call starts from fresh defaults (console on, file off), and nothing takes effect
        // until apply.
        return new Config();
    }

    /**
     * Settings of the app's log, taken over by apply().
     */
    public static class Config {
        private String logDir;
        private String fileName;
        private boolean writeFile;
        private boolean console = true;

        public Config setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Config setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Config setWriteFile(boolean writeFile) {
            this.writeFile = writeFile;
            return this;
        }

        public Config setPrintConsole(boolean printConsole) {
            this.console = printConsole;
            return this;
        }

        public void apply() {
            printConsole = console;
            // A file is used only when writing is on and both folder and name are set; otherwise
            // any earlier logFile is cleared.
            logFile = writeFile && logDir != null && fileName != null ? new File(logDir, fileName) : null;
            if (logFile != null) {
                // Creates the parent folders first so the first append can open the file; if that
                // fails, the error shows up later as the IOException that appLog logs.
                logFile.getParentFile().mkdirs();
            }
        }
    }

}
