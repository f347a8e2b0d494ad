/*
 * Thin wrappers around android.util.Log that log only while showLog is true. The one-argument
 * overloads use the default tag "logutil", and a null message is logged as the text "null".
 */
package com.jalnorio.webkit.wtyjpushnoticekit.utils;

import android.util.Log;

public class LogUtil {
    private static String TAG = "logutil";

    /**
     * Public and mutable; setting it to false silences every method here, including
     * printException.
     */
    public static boolean showLog = true;

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (showLog) {
            Log.v(tag, formNull(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, formNull(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, formNull(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            Log.w(tag, formNull(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, formNull(msg));
        }
    }

    public static void printException(Throwable throwable) {
        printException(TAG, throwable);
    }

    public static void printException(String tag, Throwable throwable) {
        if (showLog) {
            // Turns the whole stack trace into one string and logs it at error level.
            Log.e(tag, formNull(Log.getStackTraceString(throwable)));
        }
    }


    /**
     * Returns a non-null string for each call, so a null message reaches the log as "null".
     */
    private static String formNull(String msg) {
        return (msg == null) ? "null" : msg;
    }
}
