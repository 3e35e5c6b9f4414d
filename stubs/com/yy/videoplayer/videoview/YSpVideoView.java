/*
 * Stand-in for the video player library's video view interface: what ThunderPlayerView calls.
 */
package com.yy.videoplayer.videoview;

import com.yy.videoplayer.decoder.VideoConstant;

public interface YSpVideoView {
    boolean setScaleMode(VideoConstant.ScaleMode mode);

    void onParentSizeChanged(int width, int height);

    void linkToStream(long userGroupId, long streamId);

    void unLinkFromStream(long userGroupId, long streamId);

    void unLinkFromStream();

    void release();

    void setVisibility(int visibility);
}
