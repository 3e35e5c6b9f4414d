/*
 * Checks ThunderPlayerView by driving it and then reading what its video view was handed from the
 * YSpVideoView log, or by inspecting the player's children and view type. The decode and
 * window-surface switches, the OpenGL ES version property, the SDK level and the fake codec list
 * decide which view class or type prepareView and rePrepareView pick.
 */
package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.SurfaceView;

import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLExt;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLExt;
import com.yy.videoplayer.videoview.YGLVideoViewExt;
import com.yy.videoplayer.videoview.YSurfaceVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.yylivesdk4cloud.video.ThunderVideoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThunderPlayerViewTest {
    private ThunderPlayerView player;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new ThunderPlayerView(activity);
        activity.setContentView(player);
    }

    @After
    public void tearDown() {
        // The switches are static, so resetting them keeps one test's settings from leaking into
        // the next.
        ThunderVideoConfig.setHw264DecodeEnabled(false);
        ThunderVideoConfig.setHw265DecodeEnabled(false);
        ThunderVideoConfig.setWindowSurfaceSupport(false);
    }

    /** What the video views were handed, from the stand-ins' log. */
    private static List<String> viewLog() {
        List<String> lines = new ArrayList<>();
        // Messages come back in the order they were logged, which the order-sensitive asserts rely
        // on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(YVideoViewExt.TAG))
            lines.add(item.msg);
        return lines;
    }

    private static void addDecoder(String mimeType) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, 1280, 720);
        // Registered as a decoder, not an encoder, so the hasDecoder check in H264DecRender counts
        // it for this MIME type.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("decoder " + mimeType)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    @Test
    public void prepareView_replacesPlaceholderWithOneVideoView() {
        assertTrue(player.getChildAt(0) instanceof SurfaceView);
        // Called before any view exists, this returns false, yet the mode is kept: after
        // prepareView the new view is handed FillParent.
        player.setScaleMode(0);

        assertTrue(player.prepareView());

        assertEquals(1, player.getChildCount());
        assertSame(player.getYspVideoView(), player.getChildAt(0));
        assertEquals(0, player.getViewType());
        assertTrue(viewLog().contains("setScaleMode FillParent"));
    }

    @Test
    public void prepareViewByDecoderType() {
        ThunderVideoConfig.setHw264DecodeEnabled(true);
        assertTrue(player.prepareView(0));
        assertEquals(0, player.getViewType());

        assertTrue(player.prepareView(1));
        assertEquals(1, player.getViewType());
        assertTrue(player.getYspVideoView() instanceof YSurfaceVideoViewExt);

        // An unknown type fails and leaves the player empty, dropping the view that the previous
        // call made.
        assertFalse(player.prepareView(7));
        assertEquals(0, player.getChildCount());
        assertNull(player.getYspVideoView());
    }

    @Test
    public void rePrepareView_keepsAnUnchangedTypeAndRelinksAChangedOne() {
        player.prepareView();
        player.linkToStream(42);
        player.setScaleMode(2);
        Object first = player.getYspVideoView();

        // No decoder is registered, so this hardware request changes nothing and the same view
        // object stays.
        assertTrue(player.rePrepareView(2, true));
        assertSame(first, player.getYspVideoView());

        // Reporting OpenGL ES 2.0 meets the GLVersionUtils check for at least 0x20000, which makes
        // a GL view the one to build.
        ShadowSystemProperties.override("ro.opengles.version", String.valueOf(0x20000));
        // Cleared so that the checked lines come from the replacement view only.
        ShadowLog.clear();
        assertTrue(player.rePrepareView(0, false));

        assertTrue(player.getYspVideoView() instanceof YGLVideoViewExt);
        assertEquals(1, player.getChildCount());
        // The replacement is linked again to stream 42 with group id 0 and gets the remembered
        // ClipToBounds mode.
        assertTrue(viewLog().contains("linkToStream 0 42"));
        assertTrue(viewLog().contains("setScaleMode ClipToBounds"));
    }

    @Test
    public void unPrepareView_releasesTheView() {
        player.prepareView();

        player.unPrepareView();

        assertTrue(viewLog().contains("release"));
        assertEquals(0, player.getChildCount());
        assertNull(player.getYspVideoView());
        assertEquals(-1, player.getViewType());
    }

    @Test
    public void linkAndUnlinkReachTheViewOnlyOncePrepared() {
        player.linkToStream(42);
        player.unLinkFromStream(42);
        player.unLinkFromStream();
        // Before prepareView no view exists, so none of these calls is logged.
        assertTrue(viewLog().isEmpty());

        player.prepareView();
        player.linkToStream(42);
        player.unLinkFromStream(42);
        player.unLinkFromStream();

        List<String> log = viewLog();
        // Only the last three lines are compared, because preparing can log calls of its own
        // first, as the setScaleMode seen in the first test shows.
        assertEquals(List.of("linkToStream 0 42", "unLinkFromStream 0 42", "unLinkFromStream"),
                log.subList(log.size() - 3, log.size()));
    }

    @Test
    public void setScaleMode_mapsEachModeAndFallsBackToAspectFit() {
        // With no view yet, the mode cannot be applied and false comes back.
        assertFalse(player.setScaleMode(1));
        player.prepareView();
        ShadowLog.clear();

        assertTrue(player.setScaleMode(0));
        assertTrue(player.setScaleMode(1));
        assertTrue(player.setScaleMode(2));
        // 3 has no mapping of its own and falls back to AspectFit.
        assertTrue(player.setScaleMode(3));

        assertEquals(List.of("setScaleMode FillParent", "setScaleMode AspectFit", "setScaleMode ClipToBounds",
                "setScaleMode AspectFit"), viewLog());
    }

    @Test
    public void sizeChangeReachesTheView() {
        player.prepareView();

        // Laying the player out at a new size reaches the view as onParentSizeChanged with the new
        // width and height.
        player.layout(0, 0, 320, 240);

        assertTrue(viewLog().contains("onParentSizeChanged 320x240"));
    }

    @Test
    public void prepareView_picksTheTypeFromDecodeAndGlSupport() {
        ThunderVideoConfig.setHw265DecodeEnabled(true);
        player.prepareView();
        // With H.265 decode switched on, prepareView picks type 1 even with no decoder registered.
        assertEquals(1, player.getViewType());
        ThunderVideoConfig.setHw265DecodeEnabled(false);

        player.prepareView();
        // getClass is compared because every video view class here extends YVideoViewExt, so
        // instanceof would match any of them.
        assertSame(YVideoViewExt.class, player.getYspVideoView().getClass());

        ShadowSystemProperties.override("ro.opengles.version", String.valueOf(0x20000));
        player.prepareView();
        assertTrue(player.getYspVideoView() instanceof YGLVideoViewExt);

        ThunderVideoConfig.setWindowSurfaceSupport(true);
        player.prepareView();
        assertTrue(player.getYspVideoView() instanceof YCustomGLVideoViewHighEGLExt);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 17 and put back in finally, so a throwing prepareView cannot leave
        // it changed for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        try {
            player.prepareView();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(player.getYspVideoView() instanceof YCustomGLVideoViewLowEGLExt);
    }

    @Test
    public void rePrepareView_usesHardwareOnlyForAMatchingDecoder() {
        // MediaCodecList keeps the first list it reads, so the decoder is there before any call.
        addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        // Only (2, true) with an AVC decoder present gives type 1: 5, a false flag or 3 each keep
        // type 0.
        player.rePrepareView(5, true);
        assertEquals(0, player.getViewType());
        player.rePrepareView(2, false);
        assertEquals(0, player.getViewType());
        player.rePrepareView(3, true);
        assertEquals(0, player.getViewType());

        player.rePrepareView(2, true);
        assertEquals(1, player.getViewType());
    }

    @Test
    public void unLinkFromStreamWithId_forgetsTheStreamForRePrepare() {
        player.prepareView();
        player.linkToStream(42);
        // Unlinking by id makes the player forget the stream, so the view built by the later
        // rePrepareView is not linked to 42.
        player.unLinkFromStream(42);
        addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC);
        ShadowLog.clear();

        player.rePrepareView(5, true);

        assertEquals(1, player.getViewType());
        assertFalse(viewLog().contains("linkToStream 0 42"));
    }
}
