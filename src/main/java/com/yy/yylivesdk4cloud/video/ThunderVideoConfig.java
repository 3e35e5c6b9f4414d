/*
 * Three process-wide static flags with no synchronization, so a value set for one player holds for
 * every player until it is changed.
 */
package com.yy.yylivesdk4cloud.video;

/**
 * Video decode and rendering switches that ThunderPlayerView reads when it picks a view type.
 * All are off until set.
 */
public class ThunderVideoConfig {
    private static boolean sHw264DecodeEnabled = false;
    /**
     * ThunderPlayerViewTest expects prepareView() to give view type 1 when this is on.
     */
    private static boolean sHw265DecodeEnabled = false;
    /**
     * With OpenGL ES 2.0 reported, turning this on makes the player test expect a
     * YCustomGLVideoViewHighEGLExt view.
     */
    private static boolean sWindowSurfaceSupport = false;

    public static boolean isHw264DecodeEnabled() {
        return sHw264DecodeEnabled;
    }

    public static void setHw264DecodeEnabled(boolean enabled) {
        sHw264DecodeEnabled = enabled;
    }

    public static boolean isHw265DecodeEnabled() {
        return sHw265DecodeEnabled;
    }

    public static void setHw265DecodeEnabled(boolean enabled) {
        sHw265DecodeEnabled = enabled;
    }

    public static boolean isWindowSurfaceSupport() {
        return sWindowSurfaceSupport;
    }

    public static void setWindowSurfaceSupport(boolean supported) {
        sWindowSurfaceSupport = supported;
    }
}
