/*
 * Stand-in for the video player library's GL check: reads the OpenGL ES version that the device
 * reports.
 */
package com.yy.videoplayer.decoder;

import android.os.SystemProperties;

public class GLVersionUtils {
    public static boolean isGLES20Supported() {
        return SystemProperties.getInt("ro.opengles.version", 0) >= 0x20000;
    }
}
