/*
 * Stand-in for the video player library's YCustomGLTextureViewLowEGL: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLTextureViewLowEGL extends YVideoViewExt {
    public YCustomGLTextureViewLowEGL(Context context) {
        super(context);
    }
}
