/*
 * Stand-in for the video player library's H.265 hardware renderer: only its availability check,
 * true when the device has an H.265 decoder.
 */
package com.yy.videoplayer.decoder;

public class H265DecRender {
    public static boolean IsAvailable() {
        return H264DecRender.hasDecoder("video/hevc");
    }
}
