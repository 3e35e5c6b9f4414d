/*
 * Printf-style logging helpers: release and info both log at info level, while warn and error log
 * at their own levels.
 */
package com.yy.yylivesdk4cloud.helper;

import android.util.Log;

/**
 * Formats its message with String.format and writes it to android.util.Log.
 */
public class ThunderLog {
    public static void release(String tag, String format, Object... args) {
        // A format that does not fit its arguments makes String.format throw, so nothing is
        // logged.
        Log.i(tag, String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
