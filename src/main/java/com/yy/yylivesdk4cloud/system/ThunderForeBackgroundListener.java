/*
 * Detects app foreground and background transitions from activity start, resume and stop callbacks
 * and reports each one to ThunderNative. A stop asks ActivityManager whether this package's
 * process is still foreground or visible. A start or resume repeats that check only while the
 * stored flag says background. mIsAppOnBackground is the only state the callbacks share. init
 * registers the callbacks and fini removes them.
 */
package com.yy.yylivesdk4cloud.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;

import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;

import java.util.List;

public class ThunderForeBackgroundListener implements Application.ActivityLifecycleCallbacks {
    private Context mContext;
    /**
     * Starts false, so a start or resume reports no foreground transition until a stop has first
     * seen the process in background.
     */
    private boolean mIsAppOnBackground = false;

    public ThunderForeBackgroundListener(Context context) {
        mContext = context;
    }

    /**
     * The context must be the Application instance; any other Context type makes this cast throw
     * ClassCastException.
     */
    public void init() {
        ((Application)mContext).registerActivityLifecycleCallbacks(this);
    }

    public void fini() {
        ((Application)mContext).unregisterActivityLifecycleCallbacks(this);
    }

    @SuppressWarnings({"MissingPermission"})
    private boolean isBackgroundRunning(Activity activity) {
        String processName;
        try {
            processName = activity.getPackageName();
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (activityManager == null || keyguardManager == null)
                return false;

            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList == null)
                return false;

            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.processName.equalsIgnoreCase(processName)) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        } catch (Exception e) {
            ThunderLog.error("ysdk-Java", "isBackgroundRunning error:%s", e.getMessage());
        }

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tryEnterForeground(activity);
        ThunderLog.info("ysdk-Java", "%s APP started", activity.toString());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tryEnterForeground(activity);
        ThunderLog.info("ysdk-Java", "%s APP resumed", activity.toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        tryEnterBackground(activity);
        ThunderLog.info("ysdk-Java", "%s APP stopped", activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Acts only while the flag is set and the process check now says foreground, so repeated
     * starts and resumes call enterForeground once per transition.
     */
    private void tryEnterForeground(Activity activity) {
        if (activity != null && mIsAppOnBackground) {
            if (!isBackgroundRunning(activity)) {
                mIsAppOnBackground = false;
                ThunderLog.info("ysdk-Java", "%s APP background -> foreground", activity.toString());
                ThunderNative.enterForeground();
            }
        }
    }

    private void tryEnterBackground(Activity activity) {
        if (activity != null) {
            boolean isBackground = isBackgroundRunning(activity);

            // enterBackground fires only on a false-to-true change; the flag is then overwritten
            // with the latest check, so a stop while still visible resets it to false.
            if (!mIsAppOnBackground && isBackground) {
                ThunderLog.info("ysdk-Java", "%s APP foreground -> background", activity);
                ThunderNative.enterBackground();
            }

            mIsAppOnBackground = isBackground;
        }
    }
}
