/*
 * Stand-in for the video player library's YCustomGLTextrueViewHighEGL: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLTextrueViewHighEGL extends YVideoViewExt {
    public YCustomGLTextrueViewHighEGL(Context context) {
        super(context);
    }
}
