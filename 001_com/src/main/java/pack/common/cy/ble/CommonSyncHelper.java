/*
 * Builds the ordered list of wristband tasks to run at the start of a data sync and hands it to a
 * listener. A caller invokes beforeSync, which resets state and, 120 ms later on a Handler, either
 * delivers a one-task battery list for BS_ECG devices or asks the wristband for its function list.
 * The reply, or a timeout for that request, reaches a callback registered in the constructor. That
 * callback builds the full list from the reported capabilities and the subclass's SyncCfg and
 * passes it to Callback.onTaskCreate. A static flag lets only the first reply or timeout after
 * each request build a list.
 */
package pack.common.cy.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.ble.utils.MediaVolumeUtil;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.BtDevType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Subclasses supply only initSyncCfg; the task list and the order of its entries are fixed here.
 */
public abstract class CommonSyncHelper {

    /**
     * Listener that receives each built list; while it is null, built lists are discarded.
     */
    private Callback callback;

    /**
     * The handler is built here as well as in beforeSync, and each instance registers its own
     * wristband callback with the BtManager singleton.
     */
    public CommonSyncHelper() {
        initHandler();
        initCallback();
    }

    /**
     * The listener answers only two events: a WristbandFunction reply and a timeout of the
     * DEVICE_FUNCTION command, so other wristband data passes through unused.
     */
    private void initCallback() {
        BtManager.getInstance().registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onGetData(BtData btData) {
                if (btData instanceof WristbandData) {
                    WristbandData wristbandData = (WristbandData) btData;
                    CYLog.logAndSave("54 -> 同步前获取的设备功能正常响应，hhwf = " + hasHandWristbandFunction);
                    // The flag check makes a second function reply, or a reply that arrives after
                    // the timeout path already ran, produce no second list.
                    if (wristbandData instanceof WristbandFunction && !hasHandWristbandFunction) {
                        hasHandWristbandFunction = true;
                        WristbandFunction f = (WristbandFunction) wristbandData;
                        CYLog.logAndSave("得到功能列表 = " + f.toString());
                        CYLog.logAndSave("callback = " + callback);
                        // Only platform 1 triggers setDeviceType on this path, while the timeout
                        // path calls it unconditionally because no platform is known there.
                        if (f.getDevicePlatform() == 1) WristbandCommandManager.setDeviceType();
                        // The same WristbandFunction decides which optional tasks (sleep detail,
                        // blood oxygen, blood pressure, temperature, card centre, measure records)
                        // are added and whether the platform-3 branch is taken.
                        List<WristbandTaskInfo> taskList = createBaseTaskList(BtSDK.getContext(), f);
                        if (callback != null) callback.onTaskCreate(taskList);
                    }
                }
            }

            @Override
            public void onTimeOut(WristbandTimeout timeout) {
                // A null timeout and timeouts of any other command are ignored, so only the
                // function request can fall back to defaults.
                if (timeout != null && timeout.getWristbandCommandEnum() == WristbandCommandEnum.DEVICE_FUNCTION) {
                    CYLog.logAndSave("同步前获取的设备功能超时，强制处理，hhwf = " + hasHandWristbandFunction);
                    if (!hasHandWristbandFunction) {
                        hasHandWristbandFunction = true;
                        // A freshly constructed WristbandFunction stands in for the missing reply,
                        // so every optional task depends on that object's default flags.
                        WristbandFunction f = new WristbandFunction();
                        WristbandCommandManager.setDeviceType();
                        List<WristbandTaskInfo> taskList = createBaseTaskList(BtSDK.getContext(), f);
                        if (callback != null) callback.onTaskCreate(taskList);
                    }
                }
            }
        });
    }

    //供外部使用，在需要同步之前调用
    public void beforeSync() {
        // clear nulls the handler, so initHandler must follow it or the delayed send would hit a
        // null handler.
        try {
            clear();
            initHandler();
            // The function request (CMD_FUNCTION) goes out 120 ms later on the handler's thread.
            handler.sendEmptyMessageDelayed(CMD_FUNCTION, 120);
        } catch (Exception e) {
            // The recovery path repeats the reset by hand and posts the same request again, so a
            // failure in clear or the send still ends with one pending request.
            e.printStackTrace();
            CYLog.logAndSave("beforeSync 异常 = " + e.getLocalizedMessage());
            hasHandWristbandFunction = false;
            handler = null;
            initHandler();
            handler.sendEmptyMessageDelayed(CMD_FUNCTION, 120);
        }
    }

    /**
     * Can be set before or after beforeSync; only lists built after this call reach the new
     * listener.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Cancels the pending function request and drops the handler, so a later beforeSync starts
     * from a new handler with no stale messages.
     */
    public void clear() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(CMD_FUNCTION);
        }
        handler = null;
        // The flag is static, so this reset affects every instance, not only this one.
        hasHandWristbandFunction = false;
    }

    /**
     * ECG devices get a list with a single battery read, built without asking for a function list.
     */
    public List<WristbandTaskInfo> createEcgTaskList() {
        List<WristbandTaskInfo> list = new ArrayList<>();
        list.add(new WristbandTaskInfo(BsEcgCommandEnum.DEVICE_BATTERY).setTaskInfo("同步电量"));
        return list;
    }

    /**
     * The list order is the execution order, so new tasks must be placed where their dependencies
     * have already run. For example, a non-platform-3 device with language sync on, no sleep
     * detail but needReqSleepData, not FitWinner, and no blood oxygen, blood pressure,
     * temperature, card or record support gets 62 tasks.
     */
    public List<WristbandTaskInfo> createBaseTaskList(Context context, WristbandFunction func) {
        CYLog.logAndSave("创建同步任务队列");

        List<WristbandTaskInfo> taskInfoList = new ArrayList<>();
        // Platform 3 takes a reduced path that skips binding, language, alarms, water, screen,
        // sitting, weather, do-not-disturb, volume and dial tasks.
        boolean isCz = func.getDevicePlatform() == 3;

        // A null SyncCfg from the subclass falls back to the field defaults declared in SyncCfg.
        SyncCfg syncCfg = initSyncCfg();
        if (syncCfg == null) {
            syncCfg = new SyncCfg();
        }

        CYLog.log("syncCfg = " + new Gson().toJson(syncCfg));

        // These three tasks begin every list, including the early return below.
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.START_SYNC_DATA).setTaskInfo("开始同步数据，低间隔模式"));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_READ_FIRMWARE).setTaskInfo("读取手表版本号"));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_REQ_MTU).setTaskInfo("申请MTU"));

        // In the retry-after-failed-OTA case the list ends with only the three tasks above.
        if (syncCfg.isJxReOTAAfterFailureScenes) {
            CYLog.logAndSave("当前是炬芯ota失败重新ota场景，只需要2个任务");
            return taskInfoList;
        }

        if (!isCz) {
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.AUTH_BIND).setTaskInfo("手环绑定通知"));
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setTaskInfo("Android设备类型"));
        } else {
            // On platform 3 the device-type task has its response timeout set to 50 and is not
            // preceded by a bind notification.
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setTaskInfo("Android设备类型").setRespTimeout(50));
        }

        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_REAL_NAME).setTaskInfo("获取设备真实名"));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DATE_TIME).setTaskInfo("同步时间"));

        // If mapping throws, the user-info task is only logged and left out, and the rest of the
        // list is still built.
        try {
            WristbandTimeUnitUser timeUtiUser = mapping(syncCfg);
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.WRITE, timeUtiUser).setTaskInfo("设置用户信息"));
        } catch (Exception e) {
            e.printStackTrace();
            CYLog.logAndSave("TIME_UNIT_USER异常 = " + e.getLocalizedMessage());
        }

        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TARGET, WristbandDataOpsType.READ).setTaskInfo("读取目标"));

        //同步语言设置
        if (syncCfg.isSyncSysLang && !isCz) {
            // The language comes from the phone's current setting through LanguageUtil, not from
            // SyncCfg.
            WristbandLang wristbandLang = new WristbandLang(LanguageUtil.getLanguageEnum());
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_LANG, wristbandLang).setTaskInfo("设置语言"));
        }

        if (!isCz) {
            // Day or slot indexes 0 to 4 give five alarm reads; the water loop below uses indexes
            // 0 to 7 for eight reads.
            for (int i = 0; i < 5; i++) {
                WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.CLOCK_GET, dayOrNo).setTaskInfo("读取闹钟" + i));
            }

            for (int i = 0; i < 8; i++) {
                WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DRINK_WATER_GET, dayOrNo).setTaskInfo("读取喝水" + i));
            }

            //息屏参数
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.READ).setTaskInfo("读取息屏参数"));

            //久坐
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.LONG_SIT_GET).setTaskInfo("读取久坐"));

            //天气开关&温度制式
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.WEATHER_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取天气开关&温度制式"));

            //勿扰模式
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.NOT_REMIND, WristbandDataOpsType.READ).setTaskInfo("勿扰模式"));
        }

        //计步详情数据(0~6)
        for (int i = 0; i < 7; i++) {
            // Index i covers today back to six days ago, which matches the 0~6 range named in the
            // comment above the loop.
            WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SPORT, dayOrNo).setTaskInfo("计步详情数据"));
        }

        //读取定时心率测量开关
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取定时心率测量开关"));

        //计步总数据(0~6)
        for (int i = 0; i < 7; i++) {
            WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SPORT, dayOrNo).setTaskInfo("计步总数据"));
        }

        // Sleep detail takes priority: the sleep total data is requested only when detail is
        // unsupported and needReqSleepData is true, and otherwise no sleep task is added.
        if (func.isSupportSleepDetailData()) {
            //睡眠详情数据(0~6)
            for (int i = 0; i < 7; i++) {
                WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SLEEP, dayOrNo).setTaskInfo("睡眠详情数据"));
            }
        } else {
            if (syncCfg.needReqSleepData) {
                //需要请求睡眠总数据
                //睡眠总数据(0~6)
                for (int i = 0; i < 7; i++) {
                    WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
                    taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SLEEP, dayOrNo).setTaskInfo("睡眠总数据"));
                }
            }
        }

        //翻腕亮屏
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.READ).setTaskInfo("翻腕亮屏"));

        StringBuilder builder = new StringBuilder();
        builder.append("请求定时心率时间戳 ->[ ");
        // The loop steps back from today to six days before, one timestamp per day, so exactly
        // seven timed heart-rate tasks are added.
        for (int i = 0; i < 7; i++) {
            long l = BtTimeUtils.getTimestampAfterToday(-i);
            // The offset is 8 * 60 * 60 = 28800, added to each timestamp when isFitWinnerDev is
            // set.
            if (syncCfg.isFitWinnerDev) {
                //需要+28800
                l += 8 * 60 * 60;
            }
            builder.append(l).append(",");
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR, new WristbandTimestamp(l)).setTaskInfo("定时心率"));
        }
        // Because the loop always appends seven values each followed by a comma, deleting the last
        // character removes only the trailing comma.
        CYLog.logAndSave(builder.deleteCharAt(builder.length() - 1).append(" ]").toString());

        // FitWinner devices get no timed blood-oxygen, blood-pressure or temperature tasks even
        // when the function list reports support for them.
        if (!syncCfg.isFitWinnerDev) {
            //定时血氧
            if (func.isBo()) {
                for (int i = 0; i < 7; i++) {
                    taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BO, i)).setTaskInfo("定时血氧"));
                }
            }

            //定时血压
            if (func.isBp()) {
                for (int i = 0; i < 7; i++) {
                    taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BP, i)).setTaskInfo("定时血压"));
                }
            }

            //定时体温
            if (func.isTemp()) {
                for (int i = 0; i < 7; i++) {
                    taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.TEMP, i)).setTaskInfo("定时体温"));
                }
            }
        }

        // The battery read comes after all history tasks and before card, record, volume and dial
        // tasks.
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY).setTaskInfo("设备电量"));

        // Five card reads with indexes 0 to 4, added only when the card centre is supported.
        if (func.isCardCenter()) {
            //卡片中心
            for (int i = 0; i < 5; i++) {
                WristbandDayOrNo dayOrNo = new WristbandDayOrNo(i);
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, dayOrNo).setTaskInfo("获取卡片" + i));
            }
        }

        //是否支持最近7条测量记录
        if (func.isHealthMeasureRecord()) {
            //client -> watch
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.HR)).setTaskInfo("最近7条心率数据"));
            // Heart rate is always requested when records are supported; the other three record
            // types also need their own capability flag.
            if (func.isBo()) {
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.BO)).setTaskInfo("最近7条血氧数据"));
            }
            if (func.isBp()) {
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.BP)).setTaskInfo("最近7条血压数据"));
            }
            if (func.isTemp()) {
                taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.TEMP)).setTaskInfo("最近7条体温数据"));
            }
        }

        // Volume is read from the phone when the list is built, so a later change of phone volume
        // is not reflected in the task.
        if (!isCz) {
            //音量同步
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.VOLUME_SYNC, new WristbandDayOrNo(MediaVolumeUtil.getPhoneMediaVolume())).setTaskInfo("音量同步"));

            //获取所有表盘
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.GET_ALL_DIAL).setTaskInfo("获取所有表盘"));

            //读取自定义表盘参数
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.READ).setTaskInfo("读取自定义表盘参数"));

            // The value 7 is passed as the WristbandDayOrNo argument of the sport-summary request.
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_SUMMARY, new WristbandDayOrNo(7)).setTaskInfo("同步指定时间以后的运动数据(简略数据)"));
        } else {
            // On platform 3 the list ends by writing the wrist-raise screen setting with enable
            // false and SyncCfg.wearHand, after it was read earlier in the list.
            WristbandBrightScreen brightScreen = new WristbandBrightScreen();
            brightScreen.setEnable(false);
            brightScreen.setWearHand(syncCfg.wearHand);
            taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.WRITE, brightScreen).setTaskInfo("翻腕亮屏"));
        }
        CYLog.logAndSave("同步任务队列创建完成 => " + taskInfoList.size());
        return taskInfoList;
    }

    //转换为设置用户信息命令
    static WristbandTimeUnitUser mapping(SyncCfg syncCfg) {
        // Copies SyncCfg field by field into the user-info command without checking values, so
        // out-of-range heights, ages or limits pass through unchanged.
        WristbandTimeUnitUser timeUnitUser = new WristbandTimeUnitUser();
        timeUnitUser.setTime24(syncCfg.timeFormat24);      //时制
        timeUnitUser.setUnitCN(syncCfg.unitFormatCN);      //单位制式
        timeUnitUser.setBaseBPH(syncCfg.baseBPH);       //高压基准值
        timeUnitUser.setBaseBPL(syncCfg.baseBPL);       //低压基准值
        timeUnitUser.setHrLim(syncCfg.hrLim);        //心率提醒设置
        timeUnitUser.setSex(syncCfg.userSex);           //性别
        timeUnitUser.setHeight(syncCfg.userHeight);        //身高
        timeUnitUser.setWeight(syncCfg.userWeight); //体重
        timeUnitUser.setAge(syncCfg.userAge);           //年龄

        return timeUnitUser;
    }

    /**
     * Plain mutable settings object; an instance created with no assignments yields a 170 cm, 60
     * kg, 20-year-old male user, 12-hour time and CN units.
     */
    public static class SyncCfg {
        //时间戳需要+28800的设备
        public boolean isFitWinnerDev = false;
        /**
         * Defaults to false, so the short three-task list is produced only when a subclass sets
         * it.
         */
        public boolean isJxReOTAAfterFailureScenes;
        /**
         * 时间格式 true => 24
         */
        public boolean timeFormat24 = false;
        /**
         * 长度单位制式 true => CN
         */
        public boolean unitFormatCN = true;

        public WristbandSex userSex = WristbandSex.MAN;
        public int userHeight = 170;
        public int userWeight = 60;
        public int userAge = 20;

        public boolean isSyncSysLang = true;

        public int baseBPH = 0;
        public int baseBPL = 0;
        public int hrLim = 0;

        /**
         * Passed only to the platform-3 wrist-raise write at the end of the list.
         */
        public int wearHand = 1;

        /**
         * Consulted only when the device lacks sleep detail support.
         */
        public boolean needReqSleepData = true;
    }

    /**
     * Receives the fully built list. It is called from the handler for ECG devices and from the
     * wristband data callback otherwise.
     */
    public interface Callback {
        void onTaskCreate(List<WristbandTaskInfo> taskInfoList);
    }

    /**
     * Called once per built list; returning null is allowed and means defaults.
     */
    public abstract SyncCfg initSyncCfg();

    /**
     * Rebuilt by initHandler after clear sets it to null.
     */
    private Handler handler = null;
    /**
     * Message code for the delayed function request; clear removes it explicitly.
     */
    private static final int CMD_FUNCTION = 0x02;
    /**
     * Static, so all instances share it; it is reset before each function request, in clear, and
     * in the beforeSync recovery path.
     */
    private static boolean hasHandWristbandFunction = false;

    /**
     * Keeps an existing handler, so repeated calls post to the same one until clear drops it.
     */
    private void initHandler() {
        if (handler == null) {
            // The no-argument Handler binds to the Looper of the creating thread, so the
            // constructor and beforeSync must run on a thread that has one.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == CMD_FUNCTION) {
                        // The device type is read when the message fires, 120 ms after beforeSync,
                        // not when beforeSync is called.
                        if (BtManager.getInstance().getBtDevType() == BtDevType.BS_ECG) {
                            List<WristbandTaskInfo> taskInfoList = createEcgTaskList();
                            if (callback != null) callback.onTaskCreate(taskInfoList);
                        } else {
                            CYLog.logAndSave("同步前,获取设备功能列表");
                            // Resetting the flag just before the request lets the coming reply or
                            // timeout build a list even if an earlier one was already handled.
                            hasHandWristbandFunction = false;
                            WristbandCommandManager.getFunction();
                        }
                    }
                }
            };
        }
    }

}
