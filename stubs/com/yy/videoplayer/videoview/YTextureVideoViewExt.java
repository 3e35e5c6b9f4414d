/*
 * Stand-in for the video player library's YTextureVideoViewExt: behaves as YVideoViewExt.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YTextureVideoViewExt extends YVideoViewExt {
    public YTextureVideoViewExt(Context context) {
        super(context);
    }
}
