/*
 * Turns typed settings and requests into wristband packets. Each public method packs its values
 * into bytes and hands them to send, which puts the command code in front, logs the hex and writes
 * only when BtManager is connected and idle. The outcome comes back as a CommandSendResult. The
 * MTU, DFU, sport and file-push methods delegate to BsEcgCommandManager, and readFirmwareVersion
 * reads a characteristic instead of writing a packet. send returns as soon as the packet is handed
 * to the connection service, without waiting for the watch.
 */
package sdk.cy.part_sdk.manager.command;

import java.nio.charset.StandardCharsets;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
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
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.enums.WristbandInteractiveStateEnum;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.*;

/**
 * Sends the wristband commands. A command packet is its code (WristbandCommandContainer) and
 * payload, written without response to the normal write characteristic; multi-byte numbers are
 * little-endian. Commands that read and write a setting carry an op byte first: 0 read, 1 write
 * (followed by the values, laid out as in the watch's reply, see WristbandDataParserUtils).
 * Sport requests, firmware and dial pushes go over the file channel like BsEcgCommandManager's.
 */
public class WristbandCommandManager {

    /**
     * Op bytes of the read/write setting commands: a getter sends READ alone, a setter sends WRITE
     * followed by the values.
     */
    private static final byte READ = 0, WRITE = 1;

    /**
     * Booleans go on the link as one byte, 1 for true and 0 for false.
     */
    private static byte b(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    /**
     * Builds a new array and leaves both inputs unchanged, e.g. join({1}, {2,3}) gives {1,2,3};
     * nested calls build multi-field payloads.
     */
    private static byte[] join(byte[] head, byte[] tail) {
        byte[] all = new byte[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    /**
     * Every packet starts with the one-byte code from WristbandCommandContainer, cast from int so
     * only its low 8 bits are sent. The packet is built and logged before any check, so refused
     * commands still show in the log.
     */
    private static CommandSendResult send(WristbandCommandEnum command, byte... payload) {
        byte[] packet = join(new byte[]{(byte) WristbandCommandContainer.getInstance().get(command)}, payload);
        BtManager btManager = BtManager.getInstance();
        CYLog.log("发送 " + command + " = " + BtDataUtil.byte2HexStr(packet));
        // The connection is checked first, so a disconnected link reports NOT_CONNECTED whatever
        // the interactive state is.
        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }
        // Any state other than IDLE gives PLS_WAIT and the packet is dropped, not queued, so the
        // caller has to send again later.
        if (btManager.getWristbandInteractiveStateEnum() != WristbandInteractiveStateEnum.IDLE) {
            return CommandSendResult.PLS_WAIT;
        }
        // SUCCESSFUL only means the packet was handed to the connection service, not that the
        // watch answered.
        btManager.getBaseConnService().sendByByte(packet);
        return CommandSendResult.SUCCESSFUL;
    }

    //region link

    /** Asks for a large MTU; the watch answers with what it can do. */
    public static CommandSendResult reqMTU() {
        // Delegated, so the wristband and the ECG patch use the same MTU request.
        return BsEcgCommandManager.reqMTU();
    }

    public static CommandSendResult reqMTU(int mtu) {
        return BsEcgCommandManager.reqMTU(mtu);
    }

    /** Reads the Software Revision String (0x180A / 0x2A28). */
    public static CommandSendResult readFirmwareVersion() {
        // This reads a characteristic rather than writing a command packet, so it checks only the
        // connection and skips the IDLE check and the command code.
        BtManager btManager = BtManager.getInstance();
        if (!btManager.isBtConnected()) return CommandSendResult.NOT_CONNECTED;
        btManager.getBaseConnService().readData(WristbandUuid.deviceInfoServiceUUID, WristbandUuid.softwareRevisionUUID);
        return CommandSendResult.SUCCESSFUL;
    }

    public static CommandSendResult authBindDevice() {
        return send(AUTH_BIND);
    }

    /** Tells the watch it talks to an Android phone. */
    public static CommandSendResult setDeviceType() {
        // The payload is the single byte 1.
        return send(DEVICE_TYPE, (byte) 1);
    }

    public static CommandSendResult getFunction() {
        return send(DEVICE_FUNCTION);
    }

    public static CommandSendResult getBattery() {
        return send(DEVICE_BATTERY);
    }

    public static CommandSendResult getRealName() {
        return send(DEVICE_REAL_NAME);
    }

    public static CommandSendResult startSyncData() {
        return send(START_SYNC_DATA);
    }

    public static CommandSendResult stopSyncData() {
        return send(STOP_SYNC_DATA);
    }

    //endregion

    //region settings

    /** time(LE32) zone(quarter hours). */
    public static CommandSendResult setDeviceDateTime(WristbandDateTime dateTime) {
        // Payload is the timestamp cast to int as 4 little-endian bytes, then the zone in minutes
        // divided by 15. So +480 min gives 32 and -330 gives -22, sent as a two's-complement byte.
        // Integer division rounds toward zero, so offsets that are not a multiple of 15 minutes
        // lose the remainder.
        return send(DATE_TIME, join(BtDataUtil.int2ByteArrRL((int) dateTime.getTimestamp(), 4), new byte[]{(byte) (dateTime.getTimeZoneMinutes() / 15)}));
    }

    public static CommandSendResult setDeviceLang(WristbandLang lang) {
        // The enum ordinal is the byte (EN 0, ZH 1), so reordering WristbandLangEnum changes what
        // the watch receives.
        return send(DEVICE_LANG, (byte) lang.getLang().ordinal());
    }

    public static CommandSendResult getTimeUnitUser() {
        return send(TIME_UNIT_USER, READ);
    }

    public static CommandSendResult setTimeUnitUser(WristbandTimeUnitUser u) {
        // Nine value bytes follow WRITE in this fixed order. Each number is cast to one byte, so
        // only its low 8 bits go out, e.g. a value of 256 is sent as 0.
        return send(TIME_UNIT_USER, WRITE, b(u.isTime24()), b(u.isUnitCN()), (byte) u.getSex().ordinal(), (byte) u.getHeight(),
                (byte) u.getWeight(), (byte) u.getAge(), (byte) u.getBaseBPH(), (byte) u.getBaseBPL(), (byte) u.getHrLim());
    }

    public static CommandSendResult getTarget() {
        return send(TARGET, READ);
    }

    public static CommandSendResult setTarget(WristbandTarget target) {
        // Layout is WRITE, step LE32, calorie LE16, distance LE16. Step 10000 (0x2710) goes as 10
        // 27 00 00 and calorie 300 (0x012C) as 2C 01. Calorie and distance keep only their low 16
        // bits.
        return send(TARGET, join(new byte[]{WRITE}, join(BtDataUtil.int2ByteArrRL(target.step, 4),
                join(BtDataUtil.int2ByteArrRL(target.calorie, 2), BtDataUtil.int2ByteArrRL(target.distance, 2)))));
    }

    public static CommandSendResult getScreenLive() {
        return send(SCREEN_LIVE, READ);
    }

    public static CommandSendResult setScreenLive(WristbandScreenLive screenLive) {
        return send(SCREEN_LIVE, WRITE, (byte) screenLive.getScreenLiveTime());
    }

    public static CommandSendResult getBrightScreen() {
        return send(BRIGHT_SCREEN, READ);
    }

    public static CommandSendResult setBrightScreen(WristbandBrightScreen brightScreen) {
        // The enable byte comes first, then the wear-hand byte.
        return send(BRIGHT_SCREEN, WRITE, b(brightScreen.isEnable()), (byte) brightScreen.getWearHand());
    }

    public static CommandSendResult getNotRemind() {
        return send(NOT_REMIND, READ);
    }

    public static CommandSendResult setNotRemind(WristbandNotRemind n) {
        // The quiet period follows the enable byte as start hour, start minute, end hour, end
        // minute. No check that the end follows the start is made here.
        return send(NOT_REMIND, WRITE, b(n.enable), (byte) n.startHour, (byte) n.startMinute, (byte) n.endHour, (byte) n.endMinute);
    }

    public static CommandSendResult getTimingHrSwitch() {
        return send(TIMING_HR_SWITCH, READ);
    }

    public static CommandSendResult setTimingHrSwitch(WristbandTimingHrSwitch hrSwitch) {
        return send(TIMING_HR_SWITCH, WRITE, b(hrSwitch.isEnable()));
    }

    public static CommandSendResult getWeatherSwitch() {
        return send(WEATHER_SWITCH, READ);
    }

    public static CommandSendResult setWeatherSwitch(WristbandWeatherSwitch weatherSwitch) {
        // The enable byte comes first, then the temperature-unit byte.
        return send(WEATHER_SWITCH, WRITE, b(weatherSwitch.enable), (byte) weatherSwitch.tempUnit);
    }

    /** day type min max (degrees Celsius, signed). */
    public static CommandSendResult setWeather(WristbandWeatherData weather) {
        // Temperatures are cast to a signed byte, so -5 goes out as FB; day and type are sent as
        // raw bytes.
        return send(WEATHER_DATA, (byte) weather.day, (byte) weather.weatherType, (byte) weather.tempMin, (byte) weather.tempMax);
    }

    public static CommandSendResult getDeviceLongSit() {
        return send(LONG_SIT_GET);
    }

    public static CommandSendResult setDeviceLongSit(WristbandLongSit longSit) {
        // LONG_SIT has separate get and set codes, so this write carries no op byte: enable, start
        // hour, end hour, interval.
        return send(LONG_SIT_SET, b(longSit.enable), (byte) longSit.startHour, (byte) longSit.endHour, (byte) longSit.interval);
    }

    /** number. */
    public static CommandSendResult getDeviceDrinkWater(WristbandDayOrNo number) {
        // The slot number sits at packet byte 1, which WristbandTimeoutDataParserUtils reads back
        // as the extra when this request gets no reply.
        return send(DRINK_WATER_GET, (byte) number.getDayBeforeOrNumber());
    }

    public static CommandSendResult setDeviceDrinkWater(WristbandDrinkWater drink) {
        // Unlike the get, the set layout starts with the slot number and then adds enable, hour
        // and minute.
        return send(DRINK_WATER_SET, (byte) drink.number, b(drink.enable), (byte) drink.hour, (byte) drink.minute);
    }

    /** number (0..4). */
    public static CommandSendResult getClock(WristbandDayOrNo number) {
        // As with the drink reminder, the number at byte 1 is what the timeout parser recovers for
        // CLOCK_GET.
        return send(CLOCK_GET, (byte) number.getDayBeforeOrNumber());
    }

    public static CommandSendResult getAllDials() {
        return send(GET_ALL_DIAL);
    }

    public static CommandSendResult getCustomDial() {
        return send(CUSTOM_DIAL, READ);
    }

    /** 00 number: reads one card. */
    public static CommandSendResult getCardCenterData(WristbandDayOrNo number) {
        // The leading 0 is the sub-operation byte; the card number follows it.
        return send(CARD_CENTER_DEL_GET, (byte) 0, (byte) number.getDayBeforeOrNumber());
    }

    /** 01: reads the quick replies, one reply each. */
    public static CommandSendResult getAutoReplySmsContent() {
        // AUTO_REPLY_SMS chooses by its first payload byte: 1 reads the replies, 2 writes one
        // reply, 3 reads the switch, 4 writes it.
        return send(AUTO_REPLY_SMS, (byte) 1);
    }

    /** 02 total number text. */
    public static CommandSendResult setAutoReplySmsContent(WristbandAutoReplySmsData data) {
        // Header is 2, total, this reply's number, then the UTF-8 text with no length or
        // terminator, so the text runs to the end of the packet.
        return send(AUTO_REPLY_SMS, join(new byte[]{2, (byte) data.total, (byte) data.number}, data.smsData.getBytes(StandardCharsets.UTF_8)));
    }

    /** 03. */
    public static CommandSendResult getAutoReplySmsEnable() {
        return send(AUTO_REPLY_SMS, (byte) 3);
    }

    /** 04 enable. */
    public static CommandSendResult setAutoReplySmsEnable(WristbandAutoReplySmsEnable enable) {
        return send(AUTO_REPLY_SMS, (byte) 4, b(enable.enable));
    }

    //endregion

    //region health data

    /** day (before today). */
    public static CommandSendResult getTotalSportData(WristbandDayOrNo day) {
        // The day byte counts days before today (0 is today). The timeout parser returns it as the
        // extra for TOTAL_SPORT, as it does for PART_SPORT, TOTAL_SLEEP and PART_SLEEP below.
        return send(TOTAL_SPORT, (byte) day.getDayBeforeOrNumber());
    }

    public static CommandSendResult getPartSportData(WristbandDayOrNo day) {
        return send(PART_SPORT, (byte) day.getDayBeforeOrNumber());
    }

    public static CommandSendResult getDeviceSleepTotal(WristbandDayOrNo day) {
        return send(TOTAL_SLEEP, (byte) day.getDayBeforeOrNumber());
    }

    public static CommandSendResult getDeviceSleepDetail(WristbandDayOrNo day) {
        return send(PART_SLEEP, (byte) day.getDayBeforeOrNumber());
    }

    /** time(LE32): the hourly heart rate of the day holding that time. */
    public static CommandSendResult getTimingHR(WristbandTimestamp timestamp) {
        // The time goes as 4 little-endian bytes against one day byte in the overload below. E.g.
        // 1700000000 (0x6553F100) is sent as 00 F1 53 65.
        return send(TIMING_HR, BtDataUtil.int2ByteArrRL((int) timestamp.getTimestamp(), 4));
    }

    /** day: the hourly heart rate of that day. */
    public static CommandSendResult getTimingHR(WristbandDayOrNo day) {
        // Same code as the time form, with a single day byte as payload.
        return send(TIMING_HR, (byte) day.getDayBeforeOrNumber());
    }

    /** type day. */
    public static CommandSendResult getTimingData(WristbandTimingReq req) {
        // Packet byte 1 is the WristbandHealthEnum ordinal and byte 2 the day. The timeout parser
        // rebuilds a WristbandTimingReq from these two bytes, and the multi-packet reply is joined
        // by WristbandTimingDataParser.
        return send(TIMING_DATA, (byte) req.getHealthEnum().ordinal(), (byte) req.getDayBefore());
    }

    /** type. */
    public static CommandSendResult getHealMeasureRecord(WristbandMeasureType type) {
        // The type ordinal at byte 1 is what the timeout parser maps back to a WristbandHealthEnum
        // for HEALTH_MEASURE_RECORD.
        return send(HEALTH_MEASURE_RECORD, (byte) type.getHealthEnum().ordinal());
    }

    public static CommandSendResult getDeviceSportData(WristbandDayOrNo dayOrNo) {
        // Sport records use the file channel, so the request is built by BsEcgCommandManager.
        return BsEcgCommandManager.getDeviceSportData(dayOrNo);
    }

    public static CommandSendResult getDeviceSportDataDetail(DeviceSportDetailReq req) {
        return BsEcgCommandManager.getDeviceSportDataDetail(req);
    }

    //endregion

    //region phone side

    /** state: 1 the phone plays music, 0 not. */
    public static CommandSendResult syncMusicPlayerState(WristbandMusicState state) {
        return send(MUSIC_CONTROL, (byte) state.getState());
    }

    /** volume. */
    public static CommandSendResult syncPhoneVolume(WristbandDayOrNo volume) {
        // The level travels as the one-byte number of a WristbandDayOrNo.
        return send(VOLUME_SYNC, (byte) volume.getDayBeforeOrNumber());
    }

    public static CommandSendResult setVolumeMaster(WristbandVolumeMaster master) {
        return send(VOLUME_MASTER, (byte) master.getMaster());
    }

    /** state: 1 camera open, 2 light the watch screen, 3 closed. */
    public static CommandSendResult ctrCamera(WristbandCamera camera) {
        // The byte is ordinal + 1, so StartUp is 1, UiLight 2 and EndUp 3, and 0 is never sent.
        return send(DEVICE_CAMERA, (byte) (camera.getCameraEnum().ordinal() + 1));
    }

    /** type index count text: one part of a pushed message (see WristbandMsgPushHelper). */
    public static CommandSendResult pushMessagePart(WristbandMessageType type, int index, int count, byte[] part) {
        // Each call sends one part. Type, index and count are one byte each, so an index or count
        // above 255 keeps only its low 8 bits.
        return send(MESSAGE_PUSH, join(new byte[]{(byte) type.ordinal(), (byte) index, (byte) count}, part));
    }

    /** The watch rings. */
    public static CommandSendResult findDevice() {
        return send(FIND_DEVICE);
    }

    public static CommandSendResult restoreFactory() {
        // There is no payload; like every send, it is refused unless the link is connected and
        // idle.
        return send(FACTORY_RESET);
    }

    public static CommandSendResult reBoot() {
        return send(REBOOT);
    }

    /** The watch forgets the phone's classic Bluetooth (audio) bond. */
    public static CommandSendResult removeBTBond() {
        return send(REMOVE_BT_BOND);
    }

    //endregion

    //region file channel

    public static CommandSendResult startDFU() {
        // The DFU start goes over the file channel through BsEcgCommandManager.
        return BsEcgCommandManager.startDFU();
    }

    public static boolean setOtaPushSize(WristbandOtaPushPara para) {
        // The delegate's result is folded into a boolean, so here a caller cannot tell
        // NOT_CONNECTED from PLS_WAIT.
        return BsEcgCommandManager.setOtaPushSize(para) == CommandSendResult.SUCCESSFUL;
    }

    public static boolean setDialPushSize(WristbandPushFile file) {
        // Same folding as setOtaPushSize: only SUCCESSFUL gives true.
        return BsEcgCommandManager.setDialPushSize(file) == CommandSendResult.SUCCESSFUL;
    }

    //endregion
}
