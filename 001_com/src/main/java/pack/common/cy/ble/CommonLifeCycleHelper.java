/*
 * Tracks how many activities are started to tell when the app enters or leaves the foreground, and
 * on each switch hands the wristband volume control to the app or to the watch. Nothing happens
 * until register() adds the callbacks to an Application. On the way to the foreground it cancels
 * the BackDelayHelper; on the way to the background it starts it. In both cases the subclass hooks
 * decide whether a volume-master command is sent at all.
 */
package pack.common.cy.ble;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * 对Activity生命周期的监听, 目前主要用在指令发送上
 **/
public abstract class CommonLifeCycleHelper {
    /**
     * Set on every onResume, and never cleared when that activity pauses or is destroyed.
     */
    private Activity currentActivity;
    /**
     * Number of activities between onStart and onStop. Two activities overlapping during a
     * transition keep it above zero, so no background switch fires.
     */
    private int activityAount = 0;
    /**
     * Lets only the first onStart after a background switch run the foreground branch, not every
     * onStart.
     */
    private boolean isForeground = false;

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        /**
         * 在Activity执行到onResume()的时候调用
         */
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        /**
         * 在Activity执行到onPause()的时候调用
         */
        @Override
        public void onActivityPaused(Activity activity) {

        }

        /**
         * 在Activity执行到onStart()的时候调用
         */
        @Override
        public void onActivityStarted(Activity activity) {
            activityAount++;
            // Runs only on a background-to-foreground switch, including the very first start,
            // since the flag starts false.
            if (!isForeground) {
                CYLog.log("进入前台，主控权在app, 检测指令能否发送的场景");
                BackDelayHelper.getInstance().cancel();
                if (shouldSendCommand()) {
                    if (isCanSendCommand()) {
                        CYLog.logAndSave("主控权在app");
                        WristbandCommandManager.setVolumeMaster(WristbandVolumeMaster.masterOfApp());
                    }
                }
            }
            isForeground = true;
            CYLog.log("isForeground = " + isForeground);
        }

        /**
         * 在Activity执行到onSaveInstanceState()的时候调用
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * 在Activity执行到onStop()的时候调用
         */
        @Override
        public void onActivityStopped(Activity activity) {
            activityAount--;
            // Only the stop that brings the count from 1 to 0 counts as going to the background.
            // For example, with two activities started, the first stop leaves 1 and takes the else
            // branch.
            if (activityAount == 0) {
                isForeground = false;
                CYLog.log("退到后台，主控权在手表，检测指令能否发送的场景");
                BackDelayHelper.getInstance().start();
                if (shouldSendCommand()) {
                    if (isCanSendCommand()) {
                        // Handing control to the watch also needs isBleMusicControl(), while
                        // handing it back to the app on return does not.
                        if (isBleMusicControl()) {
                            CYLog.logAndSave("主控权在手表");
                            WristbandCommandManager.setVolumeMaster(WristbandVolumeMaster.masterOfWatch());
                        }
                    }
                }
            } else {
                isForeground = true;
            }
        }

        /**
         * 在Activity执行到onDestroy()的时候调用
         */
        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 注册事件
     */
    public void register(Application application) {
        // A null application is ignored, so lifecycle tracking simply stays off.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * 获取位于前台的Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Subclass hook, checked only on the background switch, after the other two hooks.
     */
    public abstract boolean isBleMusicControl();

    public abstract boolean isCanSendCommand();

    /**
     * Checked before isCanSendCommand() on both switches; either returning false skips the
     * command.
     */
    public abstract boolean shouldSendCommand();
}
