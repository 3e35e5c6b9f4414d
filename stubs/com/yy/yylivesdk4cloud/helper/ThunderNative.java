/*
 * Stand-in for the native engine's entry points, which can't be had here: each call only logs
 * its name under the tag "ThunderNative".
 */
package com.yy.yylivesdk4cloud.helper;

import android.util.Log;

public class ThunderNative {
    public static final String TAG = "ThunderNative";

    public static void enterForeground() {
        Log.i(TAG, "enterForeground");
    }

    public static void enterBackground() {
        Log.i(TAG, "enterBackground");
    }
}
