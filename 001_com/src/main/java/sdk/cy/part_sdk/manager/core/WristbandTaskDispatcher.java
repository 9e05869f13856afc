/*
 * Turns a queued WristbandTaskInfo into one outgoing device command. executeTask picks the
 * wristband command enum when present, otherwise the ECG enum, and hands it to one of two
 * switches. Each switch pulls the task's payload, casts it to the type the command needs and calls
 * the matching static method on WristbandCommandManager or BsEcgCommandManager. For many wristband
 * commands the task's WristbandDataOpsType selects between a read call and a write call.
 */
package sdk.cy.part_sdk.manager.core;

import android.text.TextUtils;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.BsEcgCommandManager;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Holds no state; every method is static.
 */
class WristbandTaskDispatcher {
    /**
     * Returns true on every path, including when the task carries neither enum and nothing is
     * sent, so the result does not tell whether a command went out. A task with both enums set is
     * handled only as a wristband command.
     */
    public static boolean executeTask(WristbandTaskInfo task) {
        String taskInfo = task.getTaskInfo();
        // An empty or null description is logged as the literal text null.
        if (TextUtils.isEmpty(taskInfo))
            CYLog.log("任务描述信息：null");
        else
            CYLog.log("任务描述信息：" + taskInfo);
        WristbandCommandEnum wrisCmd = task.getWristbandCommandEnum();
        BsEcgCommandEnum ecgCmd = task.getBsEcgCommandEnum();

        if (null != wrisCmd) {
            task.getRespTimeout();
            // The task's response timeout is stored in ConnHelper under this command before the
            // write is issued; the ECG branch stores none.
            ConnHelper.setTmpResponseTimeout(wrisCmd, task.getRespTimeout());
            dispatchWristbandCommand(wrisCmd, task);
            return true;
        } else if (null != ecgCmd) {
            dispatchBsEcgCommand(ecgCmd, task);
        }
        return true;
    }

    /**
     * Each case casts getWristbandData() to the one type its manager method takes. A payload of
     * another type fails here with ClassCastException, and a null payload is passed straight
     * through except where a case checks for it.
     */
    private static void dispatchWristbandCommand(WristbandCommandEnum commandEnum, WristbandTaskInfo task) {
        switch (commandEnum) {
            case EXT_REQ_MTU: {
                WristbandDayOrNo data = (WristbandDayOrNo) task.getWristbandData();
                // A null payload requests the default MTU; otherwise the size comes from
                // dayBeforeOrNumber of the WristbandDayOrNo payload.
                if (null == data)
                    WristbandCommandManager.reqMTU();
                else
                    WristbandCommandManager.reqMTU(data.getDayBeforeOrNumber());
                break;
            }
            case EXT_READ_FIRMWARE: {
                WristbandCommandManager.readFirmwareVersion();
                break;
            }
            case AUTH_BIND: {
                WristbandCommandManager.authBindDevice();
                break;
            }
            case DATE_TIME: {
                WristbandData data = task.getWristbandData();
                WristbandDateTime dateTime;
                // With no payload, the device is set to the current date and time from
                // WristbandDateTime.getCurrentDateTime().
                if (null == data)
                    dateTime = WristbandDateTime.getCurrentDateTime();
                else
                    dateTime = (WristbandDateTime) data;
                WristbandCommandManager.setDeviceDateTime(dateTime);
                break;
            }
            case DEVICE_BATTERY: {
                WristbandCommandManager.getBattery();
                break;
            }
            case DEVICE_TYPE: {
                WristbandCommandManager.setDeviceType();
                break;
            }
            case DEVICE_LANG: {
                WristbandCommandManager.setDeviceLang((WristbandLang) task.getWristbandData());
                break;
            }
            case TARGET: {
                WristbandDataOpsType opsType = task.getOpsType();
                // Settings cases share one pattern: READ calls the getter with no payload, WRITE
                // calls the setter with the task's payload, and any other ops type sends nothing
                // and logs nothing.
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getTarget();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setTarget((WristbandTarget) task.getWristbandData());
                break;
            }
            case DRINK_WATER_GET: {
                // The drink-water read takes a WristbandDayOrNo argument, while the write below
                // takes a WristbandDrinkWater.
                WristbandCommandManager.getDeviceDrinkWater((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case DRINK_WATER_SET: {
                WristbandCommandManager.setDeviceDrinkWater((WristbandDrinkWater) task.getWristbandData());
                break;
            }
            case LONG_SIT_GET: {
                WristbandCommandManager.getDeviceLongSit();
                break;
            }
            case LONG_SIT_SET: {
                WristbandCommandManager.setDeviceLongSit((WristbandLongSit) task.getWristbandData());
                break;
            }
            case BIG_DATA: {
                // BIG_DATA carries two requests. SPORT_SUMMARY needs a WristbandDayOrNo and calls
                // toString on it for the log, so its payload must be non-null. SPORT_DETAIL needs
                // a DeviceSportDetailReq. Any other ops type sends nothing.
                if (task.getOpsType() == WristbandDataOpsType.SPORT_SUMMARY) {
                    WristbandDayOrNo data = (WristbandDayOrNo) task.getWristbandData();
                    CYLog.logAndSave("同步指定时间以后的运动数据(简略数据) => " + data.toString());
                    WristbandCommandManager.getDeviceSportData(data);
                } else if (task.getOpsType() == WristbandDataOpsType.SPORT_DETAIL) {
                    CYLog.logAndSave("获取运动数据（detail）");
                    DeviceSportDetailReq data = (DeviceSportDetailReq) task.getWristbandData();
                    WristbandCommandManager.getDeviceSportDataDetail(data);
                }
                break;
            }
            case HEALTH_MEASURE_RECORD: {
                // The payload type selects which record set is requested.
                WristbandMeasureType data = (WristbandMeasureType) task.getWristbandData();
                WristbandCommandManager.getHealMeasureRecord(data);
                break;
            }
            case SCREEN_LIVE: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getScreenLive();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setScreenLive((WristbandScreenLive) task.getWristbandData());
                break;
            }
            case BRIGHT_SCREEN: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getBrightScreen();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setBrightScreen((WristbandBrightScreen) task.getWristbandData());
                break;
            }
            case NOT_REMIND: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getNotRemind();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setNotRemind((WristbandNotRemind) task.getWristbandData());
                break;
            }
            case TIMING_HR: {
                WristbandData data = task.getWristbandData();
                // The overload is chosen by the payload's runtime type, either WristbandTimestamp
                // or WristbandDayOrNo. A null payload or one of any other type sends nothing.
                if (data instanceof WristbandTimestamp)
                    WristbandCommandManager.getTimingHR((WristbandTimestamp) task.getWristbandData());
                else if (data instanceof WristbandDayOrNo)
                    WristbandCommandManager.getTimingHR((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case TIMING_HR_SWITCH: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getTimingHrSwitch();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setTimingHrSwitch((WristbandTimingHrSwitch) task.getWristbandData());
                break;
            }
            case WEATHER_SWITCH: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getWeatherSwitch();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setWeatherSwitch((WristbandWeatherSwitch) task.getWristbandData());
                break;
            }
            case WEATHER_DATA: {
                WristbandCommandManager.setWeather((WristbandWeatherData) task.getWristbandData());
                break;
            }
            case DEVICE_REAL_NAME: {
                WristbandCommandManager.getRealName();
                break;
            }
            case TOTAL_SPORT: {
                // The four total and part sport and sleep reads each take a WristbandDayOrNo as
                // their query argument.
                WristbandCommandManager.getTotalSportData((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case PART_SPORT: {
                WristbandCommandManager.getPartSportData((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case TOTAL_SLEEP: {
                WristbandCommandManager.getDeviceSleepTotal((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case PART_SLEEP: {
                WristbandCommandManager.getDeviceSleepDetail((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case GET_ALL_DIAL: {
                WristbandCommandManager.getAllDials();
                break;
            }
            case CUSTOM_DIAL: {
                WristbandCommandManager.getCustomDial();
                break;
            }
            case TIME_UNIT_USER: {
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getTimeUnitUser();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setTimeUnitUser((WristbandTimeUnitUser) task.getWristbandData());
                break;
            }
            case DEVICE_FUNCTION: {
                WristbandCommandManager.getFunction();
                break;
            }
            case TIMING_DATA: {
                // The only timing request here that takes a dedicated WristbandTimingReq payload.
                WristbandCommandManager.getTimingData((WristbandTimingReq) task.getWristbandData());
                break;
            }
            case START_SYNC_DATA: {
                // Start and stop sync take no payload, so the task's data is ignored.
                WristbandCommandManager.startSyncData();
                break;
            }
            case STOP_SYNC_DATA: {
                WristbandCommandManager.stopSyncData();
                break;
            }
            case CLOCK_GET: {
                WristbandCommandManager.getClock((WristbandDayOrNo) task.getWristbandData());
                break;
            }
            case CARD_CENTER_DEL_GET: {
                WristbandDataOpsType opsType = task.getOpsType();
                // Only the CARD_GET ops type is handled; any other ops type for this command sends
                // nothing.
                if (opsType == WristbandDataOpsType.CARD_GET) {
                    WristbandCommandManager.getCardCenterData((WristbandDayOrNo) task.getWristbandData());
                }
                break;
            }
            case VOLUME_SYNC:
                // The payload is cast to the shared WristbandDayOrNo wrapper rather than a
                // volume-specific class.
                WristbandCommandManager.syncPhoneVolume((WristbandDayOrNo) task.getWristbandData());
                break;
            case AUTO_REPLY_SMS:{
                // Four ops types map to four calls: READ and WRITE cover the reply content,
                // AUTO_REPLY_SMS_ENABLE_SET and AUTO_REPLY_SMS_ENABLE_GET cover its enable state,
                // and any other ops type sends nothing.
                WristbandDataOpsType opsType = task.getOpsType();
                if (opsType == WristbandDataOpsType.READ)
                    WristbandCommandManager.getAutoReplySmsContent();
                else if (opsType == WristbandDataOpsType.WRITE)
                    WristbandCommandManager.setAutoReplySmsContent((WristbandAutoReplySmsData) task.getWristbandData());
                else if (opsType == WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_SET)
                    WristbandCommandManager.setAutoReplySmsEnable((WristbandAutoReplySmsEnable) task.getWristbandData());
                else if (opsType == WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_GET)
                    WristbandCommandManager.getAutoReplySmsEnable();
                break;
            }
            case MUSIC_CONTROL:
                // The music player state is passed on unchanged; a null payload reaches the
                // manager as null.
                WristbandCommandManager.syncMusicPlayerState((WristbandMusicState) task.getWristbandData());
                break;
            default:
                // Any enum value without a case here is only logged, and nothing is written to the
                // device.
                CYLog.log("未匹配到任务解释执行器");
                break;
        }
    }

    /**
     * Has the same shape as the wristband switch but reads getBsEcgData(); no case checks the ops
     * type or a null payload.
     */
    private static void dispatchBsEcgCommand(BsEcgCommandEnum commandEnum, WristbandTaskInfo task) {
        switch (commandEnum) {
            case DEVICE_BATTERY: {
                BsEcgCommandManager.getBattery();
                break;
            }
            case FIRMWARE: {
                BsEcgCommandManager.getFirmware();
                break;
            }
            case GET_EEKEY: {
                BsEcgCommandManager.getEEEKey();
                break;
            }
            case GET_MAC: {
                BsEcgCommandManager.getMAC();
                break;
            }
            case GET_SAVEKEY: {
                BsEcgCommandManager.getSaveKey();
                break;
            }
            case SET_SAVEKEY: {
                // Getting the save key needs no payload, while setting it requires a BsEcgSaveKey.
                BsEcgCommandManager.setSaveKey((BsEcgSaveKey) task.getBsEcgData());
                break;
            }
            case TOGGLE_RECORD: {
                // Starting or stopping a recording is decided by the BsEcgToggle payload passed on
                // unchanged.
                BsEcgCommandManager.toggleRecord((BsEcgToggle) task.getBsEcgData());
                break;
            }
            case DELETE_RECORD: {
                // DELETE_RECORD and QUERY_RECORD_SIZE both take a BsEcgInt payload as their
                // argument.
                BsEcgCommandManager.deleteRecordFile((BsEcgInt) task.getBsEcgData());
                break;
            }
            case SET_ACTION:
                BsEcgCommandManager.setAction((BsEcgAction) task.getBsEcgData());
                break;
            case QUERY_RECORD_COUNT:
                // The record count query takes no argument and ignores the task payload.
                BsEcgCommandManager.queryRecordFileCount();
                break;
            case QUERY_RECORD_SIZE: {
                BsEcgCommandManager.queryRecordFileSize((BsEcgInt) task.getBsEcgData());
                break;
            }
            // Unmatched ECG commands are dropped silently, without the log line the wristband
            // switch writes.
            default:
                break;
        }
    }
}
