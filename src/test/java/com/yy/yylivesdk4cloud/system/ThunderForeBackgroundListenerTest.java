/*
 * Checks ThunderForeBackgroundListener by faking the process importance through the
 * ActivityManager shadow and moving an activity through its lifecycle. It then reads which engine
 * entry points ThunderNative logged. A call is expected only when a lifecycle step comes with a
 * real change between background and foreground importance, and none is expected after fini.
 */
package com.yy.yylivesdk4cloud.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.yy.yylivesdk4cloud.helper.ThunderNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThunderForeBackgroundListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ThunderForeBackgroundListener listener;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        listener = new ThunderForeBackgroundListener(app);
        // init comes before the activity is built, so every lifecycle step of that activity
        // happens after it.
        listener.init();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    private void setImportance(int importance) {
        // A single process entry for this package becomes the whole list the ActivityManager
        // shadow reports, so its importance is what getRunningAppProcesses returns.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static List<String> nativeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ThunderNative.TAG))
            calls.add(item.msg);
        return calls;
    }

    @Test
    public void tellsTheEngineOfEachTransitionUntilFini() {
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        assertEquals(List.of("enterBackground"), nativeCalls());

        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        assertEquals(List.of("enterBackground", "enterForeground"), nativeCalls());

        listener.fini();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        // After fini, a full background and foreground round adds nothing to the two earlier
        // calls.
        assertEquals(2, nativeCalls().size());
    }

    @Test
    public void actsOnlyOnRealTransitions() {
        controller.pause().stop();
        controller.restart().resume();
        // Stopping and resuming without faking an importance gives no call.
        assertEquals(List.of(), nativeCalls());

        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        // restart alone, with importance still cached, adds no enterForeground.
        controller.restart();
        assertEquals(List.of("enterBackground"), nativeCalls());

        // VISIBLE counts as foreground here, just as FOREGROUND does.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        controller.resume();
        // A second activity starting while the app is already in the foreground adds no call.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("enterBackground", "enterForeground"), nativeCalls());
    }
}
