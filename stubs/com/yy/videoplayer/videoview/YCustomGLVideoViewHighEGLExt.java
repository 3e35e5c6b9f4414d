/*
 * Stand-in for the video player library's YCustomGLVideoViewHighEGLExt: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLVideoViewHighEGLExt extends YVideoViewExt {
    public YCustomGLVideoViewHighEGLExt(Context context) {
        super(context);
    }
}
