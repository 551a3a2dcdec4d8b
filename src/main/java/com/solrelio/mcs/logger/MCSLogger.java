/*
 * Writes log lines to android.util.Log at the given priority. The Throwable overloads add the
 * stack trace after a newline, and the three-argument form logs at ERROR.
 */
package com.solrelio.mcs.logger;

import android.util.Log;

/**
 * Writes the service's log lines to android.util.Log.
 */
public class MCSLogger {

    public static final int eDebug = Log.DEBUG;
    public static final int eWarning = Log.WARN;

    public static void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    public static void log(int level, String tag, String message, Throwable e) {
        log(level, tag, message + '\n' + Log.getStackTraceString(e));
    }

    public static void log(String tag, String message, Throwable e) {
        log(Log.ERROR, tag, message, e);
    }
}
