/*
 * Level-gated logging that tags each message with the caller's file, line and method. Arguments
 * are joined with "; ", null prints as "nullptr", and a Throwable expands to its full stack trace
 * after a fixed prefix. Messages longer than 10000 characters are split into chunks of 10000
 * characters. logLevel starts at 0, which silences both methods until it is raised.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

public final class Logger2 {
    public static int logLevel;

    public static void i(String str, Object... objArr) {
        // i logs at debug priority and needs logLevel 4 or higher; e needs only 1 or higher.
        if (logLevel > 3) {
            String formatArgs = formatArgs(objArr);
            String buildTag = buildTag(str);
            if (formatArgs == null || formatArgs.length() <= 10000) {
                Log.d(buildTag, formatArgs);
                return;
            }
            // Split long messages into 10000-character chunks
            int i = 0;
            // Runs length/10000 + 1 times, so 25000 characters give the slices 0–10000,
            // 10000–20000 and 20000–25000. An exact multiple such as 20000 ends with an empty
            // slice.
            while (i <= formatArgs.length() / 10000) {
                int start = i * 10000;
                i++;
                Log.d(buildTag, formatArgs.substring(start, Math.min(i * 10000, formatArgs.length())));
            }
        }
    }

    public static void e(String str, Object... objArr) {
        if (logLevel > 0) {
            String formatArgs = formatArgs(objArr);
            String buildTag = buildTag(str);
            if (formatArgs == null || formatArgs.length() <= 10000) {
                Log.e(buildTag, formatArgs);
                return;
            }
            int i = 0;
            while (i <= formatArgs.length() / 10000) {
                int start = i * 10000;
                i++;
                Log.e(buildTag, formatArgs.substring(start, Math.min(i * 10000, formatArgs.length())));
            }
        }
    }

    public static String formatArgs(Object[] objArr) {
        String[] strArr = new String[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                strArr[i] = "nullptr";
            } else if (obj instanceof Throwable) {
                StringBuilder sb = new StringBuilder("已捕获异常：");
                sb.append(Log.getStackTraceString((Throwable) obj));
                strArr[i] = sb.toString();
            } else {
                strArr[i] = String.valueOf(obj);
            }
        }
        return TextUtils.join("; ", strArr);
    }

    public static String buildTag(String str) {
        // Skips native frames, Thread frames from getStackTrace and this class's own frames, so
        // the first frame left is the caller of i or e. If no frame is left, the plain tag is
        // returned.
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            if (!stackTraceElement.isNativeMethod() && !stackTraceElement.getClassName().equals(Thread.class.getName()) && !stackTraceElement.getClassName().equals(Logger2.class.getName())) {
                return "[日志]:" + str + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "):[" + stackTraceElement.getMethodName() + "]";
            }
        }
        return str;
    }
}
