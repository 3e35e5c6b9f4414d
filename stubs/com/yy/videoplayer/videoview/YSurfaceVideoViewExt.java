/*
 * Stand-in for the video player library's YSurfaceVideoViewExt: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YSurfaceVideoViewExt extends YVideoViewExt {
    public YSurfaceVideoViewExt(Context context) {
        super(context);
    }
}
