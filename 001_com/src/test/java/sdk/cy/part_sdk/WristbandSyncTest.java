/*
 * Drives the SDK's wristband layer end to end against a StandInWatch linked through the base
 * class: queued sync tasks run through the shared WristbandDataSyncHelper, one-shot commands go
 * through WristbandCommandManager and WristbandMsgPushHelper, and the watch's replies and
 * unprompted events come back through the registered callbacks. Each test connects, issues work,
 * advances the main looper by a fixed time, then checks three views together: what the watch
 * recorded receiving, what the sync callback reported, and what landed in the base class's data
 * and timeout lists. A separate test checks that unregistering really releases callbacks for
 * garbage collection.
 */
package sdk.cy.part_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsReplay;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_data.data.wristband.volume.WristbandVolume;
import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandLangEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandMsgPushHelper;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;
import standin.ble.StandInWatch;

import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.*;

/**
 * B4 sync queue, B5 commands, B6 data and events, B7 file channel, with the stand-in watch.
 */
public class WristbandSyncTest extends WatchLinkTestBase {

    /**
     * Starts one sync over the given tasks and runs the looper long enough for all of them;
     * RecordingSync collects the event strings and the replies in order.
     */
    private RecordingSync sync(WristbandTaskInfo... tasks) {
        RecordingSync callback = new RecordingSync();
        WristbandDataSyncHelper.getInstance().with(Arrays.asList(tasks)).startSync(callback);
        // Looper time grows with the task count: three tasks give 100 * 3 + 3000 = 3300 ms, which
        // the first test needs for its silent task to time out and the queue to move on.
        idle(100 * tasks.length + 3000);
        return callback;
    }

    @Test
    public void syncRunsTheTasksInTurn() {
        connect(new StandInWatch(MAC));
        // DATE_TIME is put in the watch's silent set, so that task gets no reply and must end in a
        // timeout.
        watch.silent.add(DATE_TIME);
        RecordingSync s = sync(new WristbandTaskInfo(DEVICE_BATTERY), new WristbandTaskInfo(DATE_TIME), new WristbandTaskInfo(AUTH_BIND));
        // Progress is reported right after each task starts, as finished-or-current tasks over the
        // total: 1/3 as a float is 0.33333334, 2/3 is 0.6666667, 3/3 is 1.0. The silent task
        // yields "timeout DATE_TIME" instead of a data event, and the sync still ends with
        // "success".
        assertEquals(Arrays.asList("task DEVICE_BATTERY", "progress 0.33333334", "data DEVICE_BATTERY",
                "task DATE_TIME", "progress 0.6666667", "timeout DATE_TIME",
                "task AUTH_BIND", "progress 1.0", "data AUTH_BIND", "success"), s.events);
        assertEquals(80, ((WristbandBattery) s.replies.get(0)).getBattery());
        // All three commands reached the watch in queue order, including the one it never
        // answered.
        assertEquals(Arrays.asList(DEVICE_BATTERY, DATE_TIME, AUTH_BIND), watch.received);
    }

    @Test
    public void aStoppedSyncReportsNothingMore() {
        connect(new StandInWatch(MAC));
        watch.silent.add(DATE_TIME);
        RecordingSync s = new RecordingSync();
        WristbandDataSyncHelper.getInstance().with(Arrays.asList(new WristbandTaskInfo(DATE_TIME))).startSync(s);
        // Stopped right after starting, before the looper runs, so only the events raised
        // synchronously by startSync are recorded.
        WristbandDataSyncHelper.getInstance().stopSync();
        idle(3000);
        // The general data callback still gets the DATE_TIME timeout after the stop, while the
        // stopped sync's own callback stays at its first two events.
        assertEquals(1, timeouts.size());
        assertEquals(Arrays.asList("task DATE_TIME", "progress 1.0"), s.events);
        WristbandDataSyncHelper.getInstance().free();
    }

    @Test
    public void unregisteredCallbacksAreLetGo() throws InterruptedException {
        WristbandDataCallback dataCallback = new WristbandDataCallback() {
            @Override
            public void onGetData(BtData btData) {
            }

            @Override
            public void onTimeOut(WristbandTimeout timeout) {
            }
        };
        BtConnCallback connCallback = new BtConnCallback() {
            @Override
            public void onConnState(BtConnState state) {
            }

            @Override
            public void notSupport() {
            }
        };
        bt.registerWristbandCallback(dataCallback);
        bt.registerConnCallback(connCallback);
        bt.unRegisterWristbandCallback(dataCallback);
        bt.unRegisterConnCallback(connCallback);
        // The weak references are taken after unregistering and the locals are then cleared, so
        // only a reference kept inside BtManager could keep either callback alive.
        WeakReference<Object> data = new WeakReference<>(dataCallback);
        WeakReference<Object> conn = new WeakReference<>(connCallback);
        dataCallback = null;
        connCallback = null;
        // Up to 20 collection attempts with 10 ms pauses, stopping as soon as both references are
        // cleared, since one System.gc call is not guaranteed to collect.
        for (int i = 0; i < 20 && (data.get() != null || conn.get() != null); i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(data.get());
        assertNull(conn.get());
    }

    @Test
    public void everyCommandReachesTheWatch() {
        connect(new StandInWatch(MAC));
        WristbandTimeUnitUser user = new WristbandTimeUnitUser();
        user.setSex(WristbandSex.WOMAN);
        user.setHeight(165);
        user.setWeight(55);
        user.setAge(40);
        WristbandTarget target = new WristbandTarget();
        target.step = 12000;
        WristbandDrinkWater drink = new WristbandDrinkWater();
        drink.number = 3;
        drink.enable = true;
        drink.hour = 15;
        WristbandWeatherData weather = new WristbandWeatherData();
        weather.day = 1;
        weather.tempMin = -3;
        WristbandAutoReplySmsData reply = new WristbandAutoReplySmsData();
        reply.total = 1;
        reply.smsData = "In a meeting";
        WristbandBrightScreen bright = new WristbandBrightScreen();
        bright.setWearHand(2);

        // Commands are sent back to back without idling in between; the single idle(500)
        // afterwards lets the watch answer them all, and the assertion below checks their order.
        WristbandCommandManager.startSyncData();
        WristbandCommandManager.authBindDevice();
        WristbandCommandManager.setDeviceType();
        WristbandCommandManager.setDeviceDateTime(WristbandDateTime.getCurrentDateTime());
        WristbandCommandManager.setDeviceLang(new WristbandLang(WristbandLangEnum.DE));
        WristbandCommandManager.setTimeUnitUser(user);
        WristbandCommandManager.setTarget(target);
        WristbandCommandManager.setScreenLive(new WristbandScreenLive(10));
        WristbandCommandManager.setBrightScreen(bright);
        WristbandCommandManager.setNotRemind(new WristbandNotRemind());
        WristbandCommandManager.setTimingHrSwitch(new sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch());
        WristbandCommandManager.setWeatherSwitch(new WristbandWeatherSwitch());
        WristbandCommandManager.setWeather(weather);
        WristbandCommandManager.setDeviceLongSit(new WristbandLongSit());
        WristbandCommandManager.setDeviceDrinkWater(drink);
        WristbandCommandManager.setAutoReplySmsContent(reply);
        WristbandCommandManager.setAutoReplySmsEnable(new sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable());
        WristbandCommandManager.syncMusicPlayerState(new WristbandMusicState(1));
        WristbandCommandManager.syncPhoneVolume(new WristbandDayOrNo(9));
        WristbandCommandManager.setVolumeMaster(WristbandVolumeMaster.masterOfWatch());
        WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.StartUp));
        WristbandCommandManager.findDevice();
        WristbandCommandManager.removeBTBond();
        WristbandMessage message = new WristbandMessage();
        message.setWristbandMessageType(WristbandMessageType.MsgTypeWechat);
        message.setMessageContent("A message longer than one packet of twenty bytes");
        WristbandMsgPushHelper.getInstance().pushMsg(message);
        WristbandCommandManager.getTimeUnitUser();
        WristbandCommandManager.getTarget();
        WristbandCommandManager.getDeviceDrinkWater(new WristbandDayOrNo(3));
        WristbandCommandManager.getAutoReplySmsContent();
        WristbandCommandManager.stopSyncData();
        idle(500);

        // Content and enable for auto-reply both go out as AUTO_REPLY_SMS, and the pushed message
        // arrives as three MESSAGE_PUSH packets because its text is longer than one packet.
        assertEquals(Arrays.asList(START_SYNC_DATA, AUTH_BIND, DEVICE_TYPE, DATE_TIME, DEVICE_LANG, TIME_UNIT_USER, TARGET, SCREEN_LIVE, BRIGHT_SCREEN,
                NOT_REMIND, TIMING_HR_SWITCH, WEATHER_SWITCH, WEATHER_DATA, LONG_SIT_SET, DRINK_WATER_SET, AUTO_REPLY_SMS, AUTO_REPLY_SMS,
                MUSIC_CONTROL, VOLUME_SYNC, VOLUME_MASTER, DEVICE_CAMERA, FIND_DEVICE, REMOVE_BT_BOND,
                MESSAGE_PUSH, MESSAGE_PUSH, MESSAGE_PUSH, TIME_UNIT_USER, TARGET, DRINK_WATER_GET, AUTO_REPLY_SMS, STOP_SYNC_DATA), watch.received);
        // The watch joins the three packets back into one entry holding the full text.
        assertEquals(Arrays.asList("3:A message longer than one packet of twenty bytes"), watch.messages);
        // Only the first four bytes of the payload the watch stored for weather day 1 are
        // compared.
        assertArrayEquals(new byte[]{1, 0, -3, 0}, Arrays.copyOfRange(watch.weather.get(1), 0, 4));
        // The getters issued after the setters return what was just written, read back through
        // last as the newest reply of each type.
        WristbandTimeUnitUser back = last(WristbandTimeUnitUser.class);
        assertEquals(WristbandSex.WOMAN, back.getSex());
        assertEquals(165, back.getHeight());
        assertEquals(12000, last(WristbandTarget.class).step);
        assertEquals(15, last(WristbandDrinkWater.class).hour);
        assertEquals("In a meeting", last(WristbandAutoReplySmsData.class).smsData);
        // No command in the batch went unanswered within the 500 ms idle.
        assertTrue(timeouts.isEmpty());

        // After a factory restore the target reads back as 8000 instead of the 12000 set above,
        // and last returns that newer reply.
        WristbandCommandManager.restoreFactory();
        WristbandCommandManager.getTarget();
        idle(100);
        assertEquals(8000, last(WristbandTarget.class).step);
        WristbandCommandManager.reBoot();
        idle(200);
        // A reboot command leaves the watch disconnected after 200 ms.
        assertTrue(!watch.isConnected());
    }

    @Test
    public void repliesAndEventsReachEveryCallback() {
        connect(new StandInWatch(MAC));
        List<BtData> second = new ArrayList<>();
        // A second data callback, registered beside the base class's one, is checked at the end to
        // receive the same events.
        bt.registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onGetData(BtData btData) {
                second.add(btData);
            }

            @Override
            public void onTimeOut(WristbandTimeout timeout) {
            }
        });
        // Start of the day one day back, sent as the TIMING_HR start and expected back unchanged
        // in the reply's startTime.
        long yesterday = StandInWatch.dayStart(1);
        RecordingSync s = sync(
                new WristbandTaskInfo(TIMING_HR, new WristbandTimestamp(yesterday)),
                new WristbandTaskInfo(EXT_REQ_MTU),
                new WristbandTaskInfo(EXT_READ_FIRMWARE),
                new WristbandTaskInfo(DEVICE_FUNCTION),
                new WristbandTaskInfo(DEVICE_REAL_NAME),
                new WristbandTaskInfo(CLOCK_GET, new WristbandDayOrNo(0)),
                new WristbandTaskInfo(LONG_SIT_GET),
                new WristbandTaskInfo(SCREEN_LIVE, WristbandDataOpsType.READ),
                new WristbandTaskInfo(TOTAL_SPORT, new WristbandDayOrNo(1)),
                new WristbandTaskInfo(PART_SPORT, new WristbandDayOrNo(1)),
                new WristbandTaskInfo(TOTAL_SLEEP, new WristbandDayOrNo(0)),
                new WristbandTaskInfo(PART_SLEEP, new WristbandDayOrNo(0)),
                new WristbandTaskInfo(TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BP, 2)),
                new WristbandTaskInfo(HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.HR)),
                new WristbandTaskInfo(GET_ALL_DIAL),
                new WristbandTaskInfo(CUSTOM_DIAL, WristbandDataOpsType.READ),
                new WristbandTaskInfo(CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, new WristbandDayOrNo(1)),
                new WristbandTaskInfo(AUTO_REPLY_SMS, WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_GET));
        assertEquals("success", s.events.get(s.events.size() - 1));
        // The assertion message prints the whole event list, so a failure shows which task timed
        // out.
        assertTrue(s.events.toString(), s.events.stream().noneMatch(e -> e.startsWith("timeout")));

        // The first task's reply comes first in replies; it carries 24 values, and value 10 is
        // compared with the watch's HR table at day index 1, matching dayStart(1).
        WristbandTimingData hr = (WristbandTimingData) s.replies.get(0);
        assertEquals(yesterday, hr.startTime);
        assertEquals(24, hr.values.size());
        assertEquals(watch.timing.get(WristbandHealthEnum.HR)[1][10][0], hr.values.get(10)[0]);
        // The EXT_REQ_MTU task leaves BtManager reporting an MTU of 244.
        assertEquals(244, bt.getMtu());
        assertEquals("V1.2.3", last(WristbandFirmware.class).getVersion());
        WristbandFunction function = last(WristbandFunction.class);
        assertEquals(1, function.getDevicePlatform());
        assertTrue(function.isCardCenter() && function.isSupportSleepDetailData() && !function.isSupportGsensorGame());
        assertEquals(7, last(WristbandClock.class).hour);
        assertEquals(60, last(WristbandLongSit.class).interval);
        assertEquals(5, last(WristbandScreenLive.class).getScreenLiveTime());
        int daySteps = Arrays.stream(watch.steps[1]).sum();
        assertEquals(daySteps, last(WristbandTotalSport.class).steps);
        assertArrayEquals(watch.steps[1], last(WristbandStepDetail.class).hourSteps);
        // Deep sleep total is checked as the sum of two parts, 90 + 100 = 190.
        assertEquals(90 + 100, last(sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal.class).deep);
        assertEquals(8, last(WristbandSleepDetail.class).sleepPartDataList.get(0).sleepParts.size());
        WristbandTimingData bp = last(WristbandTimingData.class);
        assertArrayEquals(watch.timing.get(WristbandHealthEnum.BP)[2][5], bp.values.get(5));
        assertEquals(7, last(WristbandMeasureHistory.class).records.size());
        WristbandDialData dials = last(WristbandDialData.class);
        assertEquals("12", dials.getCurrentDialNumber());
        // The dial list keeps the watch's order and string forms, with the current dial "12" also
        // first in the list.
        assertEquals(Arrays.asList("12", "15", "800CFFFF"), dials.getDialList());
        assertEquals(0xFFFFFF, last(WristbandCustomDial.class).getColor());
        assertEquals("Door card", last(WristbandCardData.class).content);

        // Cleared so the lists below hold only the watch's unprompted events, not the sync
        // replies.
        data.clear();
        // The first four events become WristbandControl items, in send order; volume and
        // auto-reply events come back as their own types, carrying the second argument (30) and
        // the last argument (1).
        watch.sendEvent(FIND_PHONE, 1);
        watch.sendEvent(DEVICE_CAMERA, 2);
        watch.sendEvent(MUSIC_CONTROL, 2);
        watch.sendEvent(END_CALL);
        watch.sendEvent(VOLUME_SYNC, 1, 30);
        watch.sendEvent(AUTO_REPLY_SMS, 5, 1);
        idle(10);
        assertEquals(Arrays.asList(WristbandControlEnum.CtrFindPhone, WristbandControlEnum.CtrTakePhoto,
                WristbandControlEnum.CtrMusicStartPause, WristbandControlEnum.CtrEndCall), controls(data));
        assertEquals(30, last(WristbandVolume.class).volume);
        assertEquals(1, last(WristbandAutoReplySmsReplay.class).replyIndex);
        // Every event that reached the base callback also reached the second one.
        assertTrue(second.containsAll(data));
    }

    /**
     * Keeps only WristbandControl entries and maps each to its enum, keeping the order of the
     * list.
     */
    private static List<WristbandControlEnum> controls(List<BtData> list) {
        List<WristbandControlEnum> controls = new ArrayList<>();
        for (BtData d : list) if (d instanceof WristbandControl) controls.add(((WristbandControl) d).getWristbandControlEnum());
        return controls;
    }

    @Test
    public void sportTransferIsJoinedFromItsPackets() {
        connect(new StandInWatch(MAC));
        RecordingSync s = sync(new WristbandTaskInfo(BIG_DATA, WristbandDataOpsType.SPORT_SUMMARY, new WristbandDayOrNo(7)));
        // Events run task, progress, then data, so index 2 must be the BIG_DATA reply rather than
        // a timeout.
        assertEquals("data BIG_DATA", s.events.get(2));
        List<DeviceSportPart> parts = ((WristbandDeviceSportData) s.replies.get(0)).getDeviceSportPartList();
        assertEquals(2, parts.size());
        assertEquals(watch.sports.get(0).start, parts.get(0).getStartTime());
        assertEquals(3200, parts.get(0).steps);
        assertEquals(4000, parts.get(1).distance);

        // Shrinks the MTU before the detail transfer so that transfer runs with smaller packets,
        // which the SDK has to join back into one DeviceSportDetail.
        WristbandCommandManager.reqMTU(100);
        idle(10);
        StandInWatch.SportRecord first = watch.sports.get(0);
        // The detail request names the first summary record by its start time and type, tying the
        // second sync to the first one's result.
        s = sync(new WristbandTaskInfo(BIG_DATA, WristbandDataOpsType.SPORT_DETAIL, new DeviceSportDetailReq(first.start, first.type)));
        DeviceSportDetail detail = (DeviceSportDetail) s.replies.get(0);
        assertEquals(1800, detail.duration);
        assertEquals(30, detail.hrList.size());
        assertEquals(126, detail.maxHr);
        // The last of the 30 HR values matches the watch's record, showing the joined list kept
        // packet order to its end.
        assertEquals(first.hr[29], (int) detail.hrList.get(29));
    }
}
