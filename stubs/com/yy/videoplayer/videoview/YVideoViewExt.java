/*
 * Stand-in for the video player library's video views: a plain View that renders nothing and
 * logs each call under the tag "YSpVideoView", which is how callers see what it was handed.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.yy.videoplayer.decoder.VideoConstant;

public class YVideoViewExt extends View implements YSpVideoView {
    public static final String TAG = "YSpVideoView";

    public YVideoViewExt(Context context) {
        super(context);
    }

    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        Log.i(TAG, "setScaleMode " + mode);
        return true;
    }

    @Override
    public void onParentSizeChanged(int width, int height) {
        Log.i(TAG, "onParentSizeChanged " + width + "x" + height);
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        Log.i(TAG, "linkToStream " + userGroupId + " " + streamId);
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        Log.i(TAG, "unLinkFromStream " + userGroupId + " " + streamId);
    }

    @Override
    public void unLinkFromStream() {
        Log.i(TAG, "unLinkFromStream");
    }

    @Override
    public void release() {
        Log.i(TAG, "release");
    }
}
