/*
 * Stand-in for the video player library's H.264 hardware renderer: only its availability check,
 * true when the device has an H.264 decoder.
 */
package com.yy.videoplayer.decoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class H264DecRender {
    public static boolean IsAvailable() {
        return hasDecoder("video/avc");
    }

    static boolean hasDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder())
                continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType))
                    return true;
            }
        }
        return false;
    }
}
