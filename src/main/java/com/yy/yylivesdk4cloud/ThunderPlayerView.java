/*
 * Hosts a swappable video rendering view inside a FrameLayout and links it to a stream identified
 * by a long id. The prepareView variants choose a view type from hardware-decode settings, GLES
 * 2.0 support, SDK level and window-surface support. createVideoView then builds the matching
 * YSpVideoView, adds it as the only child and pushes the current parent size and scale mode into
 * it. mScaleMode and mStreamId outlive the view, so rePrepareView can swap in a new view type and
 * restore both. Calls that need a view log a warning and do nothing until a prepare succeeds.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.videoplayer.decoder.GLVersionUtils;
import com.yy.videoplayer.decoder.H264DecRender;
import com.yy.videoplayer.decoder.H265DecRender;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.videoview.YCustomGLTextrueViewHighEGL;
import com.yy.videoplayer.videoview.YCustomGLTextureViewLowEGL;
import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLExt;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLExt;
import com.yy.videoplayer.videoview.YGLVideoViewExt;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YSurfaceVideoViewExt;
import com.yy.videoplayer.videoview.YTextureVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.video.ThunderVideoConfig;

public class ThunderPlayerView extends FrameLayout {
    /**
     * Null before a successful prepare and after unPrepareView, so callers of getYspVideoView may
     * get null.
     */
    private YSpVideoView mVideoView = null; /// video view, may be null

    /**
     * Maps the current view to a small code: -1 when no view exists, 1 for SURFACE_VIDEO_VIEW, 0
     * for every other type.
     */
    public int getViewType() {
        if (mVideoView == null)
            return -1;
        if (mViewType == VideoConstant.ViewType.SURFACE_VIDEO_VIEW)
            return 1;
        else
            return 0;
    }

    /**
     * Not cleared by unPrepareView, so rePrepareView compares against it only while mVideoView is
     * non-null.
     */
    private VideoConstant.ViewType mViewType; /// video view type
    /**
     * Kept across view rebuilds and applied to each newly created view; AspectFit until
     * setScaleMode changes it.
     */
    private VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;
    /**
     * Zero means no linked stream; rePrepareView relinks a nonzero id to the rebuilt view.
     */
    private long mStreamId = 0; /// stream identifier

    public ThunderPlayerView(Context context) {
        super(context);
        /// placeholder child view
        addView(new SurfaceView(context));
    }

    public ThunderPlayerView(Context context, AttributeSet set) {
        super(context, set);
        // Like the other constructors, adds a placeholder SurfaceView that the removeAllViews call
        // in unPrepareView discards on the first prepare.
        addView(new SurfaceView(context));
    }

    public ThunderPlayerView(Context context, AttributeSet set, int defaultStyle) {
        super(context, set, defaultStyle);
        addView(new SurfaceView(context));
    }

    /**
     * Maps the public int mode to the player enum: 0 is FillParent, 1 is AspectFit and 2 is
     * ClipToBounds; any other value, for example 7, is logged and treated as AspectFit.
     */
    private VideoConstant.ScaleMode scaleModeConvert(int mode) {
        VideoConstant.ScaleMode scaleMode;
        switch (mode) {
            case 0:
                scaleMode = VideoConstant.ScaleMode.FillParent;
                break;

            case 1:
                scaleMode = VideoConstant.ScaleMode.AspectFit;
                break;

            case 2:
                scaleMode = VideoConstant.ScaleMode.ClipToBounds;
                break;

            default:
                ThunderLog.warn("yvideo-Java", "invalid scale mode %d", mode);
                scaleMode = VideoConstant.ScaleMode.AspectFit;
                break;
        }

        return scaleMode;
    }

    private boolean createTextureVideoView(VideoConstant.ViewType viewType) {
        switch (viewType) {
            case SURFACE_VIDEO_VIEW:
                mVideoView = new YTextureVideoViewExt(getContext());
                break;
            case NO_GL_VIDEO_VIEW:
                mVideoView = new YVideoViewExt(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_LOW:
                mVideoView = new YCustomGLTextureViewLowEGL(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_HIGH:
                mVideoView = new YCustomGLTextrueViewHighEGL(getContext());
                break;
            case GL_VIDEO_VIEW:
                mVideoView = new YGLVideoViewExt(getContext());
                break;
            default:
                ThunderLog.release("yvideo-Java", "createVideoView unsupported:" + viewType.name());
                return false;
        }

        ThunderLog.release("yvideo-Java", "createVideoView:" + viewType.name());

        mViewType = viewType;
        addView((View) mVideoView);
        mVideoView.onParentSizeChanged(getWidth(), getHeight());
        mVideoView.setScaleMode(mScaleMode);

        return true;
    }

    /**
     * Builds the view for viewType and makes it the only child, since callers run unPrepareView
     * first; for a type not listed in the switch it returns false before mVideoView is assigned.
     */
    private boolean createVideoView(VideoConstant.ViewType viewType) {
        switch (viewType) {
            case SURFACE_VIDEO_VIEW:
                mVideoView = new YSurfaceVideoViewExt(getContext());
                break;
            case NO_GL_VIDEO_VIEW:
                mVideoView = new YVideoViewExt(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_LOW:
                mVideoView = new YCustomGLVideoViewLowEGLExt(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_HIGH:
                mVideoView = new YCustomGLVideoViewHighEGLExt(getContext());
                break;
            case GL_VIDEO_VIEW:
                mVideoView = new YGLVideoViewExt(getContext());
                break;
            default:
                ThunderLog.release("yvideo-Java", "createVideoView unsupported:" + viewType.name());
                return false;
        }

        mViewType = viewType;
        addView((View) mVideoView);
        ViewGroup.LayoutParams params = ((View) mVideoView).getLayoutParams();
        ((View) mVideoView).setLayoutParams(params);
        // The new view starts visible and a layout pass is requested; getWidth and getHeight can
        // still be zero before layout, in which case onSizeChanged forwards the real size later.
        mVideoView.setVisibility(VISIBLE);
        requestLayout();
        mVideoView.onParentSizeChanged(getWidth(), getHeight());

        ThunderLog.release("yvideo-Java", "createVideoView:" + viewType.name() + " size " + getWidth() + "x" + getHeight() + " visibility " + getVisibility());

        // Applies the remembered scale mode, so a mode set before preparing still takes effect.
        mVideoView.setScaleMode(mScaleMode);

        return true;
    }

    /// @brief prepare video view
    public boolean prepareView() {
        // Releases any existing view first, so repeated prepares never leave two rendering views
        // attached.
        unPrepareView();

        // If isHw264DecodeEnabled or isHw265DecodeEnabled is true, the result is
        // SURFACE_VIDEO_VIEW. Otherwise, without GLES 2.0, it stays NO_GL_VIDEO_VIEW. With GLES
        // 2.0 and window-surface support it is CUSTOM_GL_VIDEO_VIEW_HIGH on API 18 or later and
        // CUSTOM_GL_VIDEO_VIEW_LOW on API 16 or 17. Any remaining GLES 2.0 case gives
        // GL_VIDEO_VIEW.
        VideoConstant.ViewType viewType = VideoConstant.ViewType.NO_GL_VIDEO_VIEW;

        if (ThunderVideoConfig.isHw264DecodeEnabled() || ThunderVideoConfig.isHw265DecodeEnabled()) {
            viewType = VideoConstant.ViewType.SURFACE_VIDEO_VIEW;
        } else {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ThunderVideoConfig.isWindowSurfaceSupport()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                    } else {
                        viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                    }
                } else {
                    viewType = VideoConstant.ViewType.GL_VIDEO_VIEW;
                }
            }
        }

        ThunderLog.release("yvideo-Java", "prepareView:" + viewType.name());

        return createVideoView(viewType);
    }

    /// @details   the decoder_type:
    ///                    0:use software decode
    ///                    1:use hardware decode
    public boolean prepareView(int decoder_type) {
        // The old view is released before decoder_type is checked, so an invalid value leaves this
        // layout with no view.
        unPrepareView();

        VideoConstant.ViewType viewType;
        // A decoder_type of 1 always gives SURFACE_VIDEO_VIEW and 0 goes through the same GL
        // checks as prepareView(). Any other value, for example 2, logs an error and returns
        // false.
        if (decoder_type == 1) {
            viewType = VideoConstant.ViewType.SURFACE_VIDEO_VIEW;
        } else if (decoder_type == 0 && GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ThunderVideoConfig.isWindowSurfaceSupport()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                } else {
                    viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                }
            } else {
                viewType = VideoConstant.ViewType.GL_VIDEO_VIEW;
            }
        } else if (decoder_type == 0) {
            viewType = VideoConstant.ViewType.NO_GL_VIDEO_VIEW;
        } else {
            ThunderLog.error("yvideo-Java", "prepareView: invalid decoder type");
            return false;
        }

        ThunderLog.release("yvideo-Java", "prepareView:%s, decoder type:%d", viewType.name(), decoder_type);
        return createVideoView(viewType);
    }

    /**
     * SURFACE_VIDEO_VIEW is chosen only with hardware decode enabled, and then only when vcodec is
     * 2 with H264DecRender.IsAvailable() or vcodec is 5 with H265DecRender.IsAvailable();
     * otherwise the GL checks of prepareView apply. For example, vcodec 5 with H265DecRender
     * unavailable, on an API 18 device with GLES 2.0 and window-surface support, yields
     * CUSTOM_GL_VIDEO_VIEW_HIGH.
     */
    public boolean rePrepareView(int vcodec, boolean enable_hw_decode) {
        VideoConstant.ViewType viewType = VideoConstant.ViewType.NO_GL_VIDEO_VIEW;

        if (enable_hw_decode && ((vcodec == 2 && H264DecRender.IsAvailable()) || (vcodec == 5 && H265DecRender.IsAvailable()))) {
            viewType = VideoConstant.ViewType.SURFACE_VIDEO_VIEW;
        } else {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ThunderVideoConfig.isWindowSurfaceSupport()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                    } else {
                        viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                    }
                } else {
                    viewType = VideoConstant.ViewType.GL_VIDEO_VIEW;
                }
            }
        }

        // An existing view of the wanted type is kept as is, leaving its stream link and scale
        // mode untouched.
        if (mVideoView != null) {
            if (mViewType == viewType) {
                return true;
            }
        }


        ThunderLog.release("yvideo-Java", "rePrepareView: %s -> %s",
                mViewType == null ? "null" : mViewType.name(), viewType.name());

        // Teardown runs before creation; if creation fails the view stays null while mStreamId is
        // kept for a later successful rebuild.
        unPrepareView();
        boolean success = createVideoView(viewType);
        if (!success)
            return false;

        // Restores the link the previous view had, since createVideoView does not link the new
        // view itself.
        if (mStreamId != 0)
            linkToStream(mStreamId);
        // The scale mode was already applied inside createVideoView; the result of this second
        // call becomes the return value.
        return mVideoView.setScaleMode(mScaleMode);
    }

    /// @brief release video view
    public void unPrepareView() {
        // Synchronized on this like setScaleMode, so releasing the view and changing the scale
        // mode do not interleave.
        synchronized (this) {
            removeAllViews();
            if (mVideoView != null) {
                mVideoView.release();
                mVideoView = null;
            }
        }

        ThunderLog.release("yvideo-Java", "unPrepareView.");
    }

    /// @brief link to a stream to extrance its frames
    public void linkToStream(long streamId) {
        if (mVideoView == null) {
            ThunderLog.warn("yvideo-Java", "linkToStream: this view doesn't prepare or prepare failed!");
            return;
        }
        // The id is recorded only when a view exists, so rePrepareView can relink it after a
        // rebuild.
        mStreamId = streamId;
        mVideoView.linkToStream(0, streamId);
    }

    /// @brief unlink to a stream
    public void unLinkFromStream(long streamId) {
        if (mVideoView == null) {
            ThunderLog.warn("yvideo-Java", "unLinkFromStream: this view doesn't prepare or prepare failed!");
            return;
        }
        // Clears the stored id whatever streamId is passed, so a later rePrepareView relinks
        // nothing.
        mStreamId = 0;
        mVideoView.unLinkFromStream(0, streamId);
    }


    /// @brief unlink from current stream
    public void unLinkFromStream() {
        if (mVideoView == null) {
            ThunderLog.warn("yvideo-Java", "unLinkFromStream: this view doesn't prepare or prepare failed!");
            return;
        }
        mStreamId = 0;
        mVideoView.unLinkFromStream();
    }

    /// @brief set scale mode to adjust view size according to stream resolution
    public boolean setScaleMode(int mode) {
        boolean result = false;

        synchronized (this) {
            // The mode is stored before the null check, so a call before prepare returns false but
            // the mode still applies to the next view created.
            mScaleMode = scaleModeConvert(mode);

            if (mVideoView == null) {
                ThunderLog.warn("yvideo-Java", "setScaleMode: this view doesn't prepare or prepare failed!");
                return false;
            } else {
                result = mVideoView.setScaleMode(mScaleMode);
            }
        }
        return result;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Forwards each new size of this layout to the child view; before prepare the size is
        // dropped, and createVideoView later reads getWidth and getHeight itself.
        if (mVideoView != null) {
            mVideoView.onParentSizeChanged(w, h);
        }
    }

    public YSpVideoView getYspVideoView() {
        return mVideoView;
    }
}
