/*
 * Walks through the player view and the foreground/background listener under Robolectric, printing
 * results rather than asserting them. The listener is set up first and shut down last. Between
 * these, a player is put into a resumed activity, prepared, linked to stream 42, rescaled,
 * reprepared, unlinked and released. The faked process importance then drives one trip to the
 * background and back.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.yy.yylivesdk4cloud.ThunderPlayerView;
import com.yy.yylivesdk4cloud.system.ThunderForeBackgroundListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * What an app does with the library: a player view in an activity, a stream linked to it, and the
 * engine told when the app goes to the background and back. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewExample {
    @Test
    public void run() {
        // Sends android.util.Log output to the console, ThunderLog's and the video views' alike.
        ShadowLog.stream = System.out;
        ThunderForeBackgroundListener listener = new ThunderForeBackgroundListener(RuntimeEnvironment.getApplication());
        listener.init();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ThunderPlayerView player = new ThunderPlayerView(controller.get());
        controller.get().setContentView(player, new ViewGroup.LayoutParams(640, 360));
        controller.start().resume().visible();
        // Runs the tasks queued on the main looper, such as layout, before the player is prepared.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("prepareView: " + player.prepareView() + ", view type " + player.getViewType());
        player.linkToStream(42);
        System.out.println("setScaleMode(2): " + player.setScaleMode(2));
        System.out.println("rePrepareView(2, true): " + player.rePrepareView(2, true));
        player.unLinkFromStream();
        player.unPrepareView();

        // Importance is changed before each lifecycle step, because the listener test shows that a
        // stop or start with unchanged importance sends nothing to the engine.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        // After fini the listener test sees no further engine calls.
        listener.fini();
    }

    /** The host's part: how the system ranks this app's process. */
    private static void setImportance(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }
}
