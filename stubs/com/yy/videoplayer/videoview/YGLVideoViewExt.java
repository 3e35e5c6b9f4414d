/*
 * Stand-in for the video player library's YGLVideoViewExt: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YGLVideoViewExt extends YVideoViewExt {
    public YGLVideoViewExt(Context context) {
        super(context);
    }
}
