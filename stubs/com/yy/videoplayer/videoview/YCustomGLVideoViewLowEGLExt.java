/*
 * Stand-in for the video player library's YCustomGLVideoViewLowEGLExt: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLVideoViewLowEGLExt extends YVideoViewExt {
    public YCustomGLVideoViewLowEGLExt(Context context) {
        super(context);
    }
}
