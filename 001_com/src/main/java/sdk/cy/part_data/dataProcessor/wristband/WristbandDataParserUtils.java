package sdk.cy.part_data.dataProcessor.wristband;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandSetResult;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsReplay;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.gsensor.WristbandGsensorXYZ;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.name.WristbandRealName;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.swim.SwimPartLapInfo;
import sdk.cy.part_data.data.wristband.swim.SwimPartRealtimeInfo;
import sdk.cy.part_data.data.wristband.swim.SwimPartTotalData;
import sdk.cy.part_data.data.wristband.swim.WristbandSwim;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.volume.WristbandVolume;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import shared.device.state.SportModeState;

/**
 * Decodes the watch's packets. Normal link: byte 0 is the command code (WristbandCommandContainer)
 * and the payload follows; multi-byte numbers are little-endian, times are Unix seconds, "day"
 * is days before today and "dayStart" the 00:00 of that day. On the codes the watch also uses
 * for its own events (camera, music, volume), byte 1 = 0 is the answer to the app's command.
 * File channel: BC cmd len(LE16) crc(LE16) payload, the CRC (BtDataUtil.calcCrc16ReturnInt)
 * over the payload; a frame longer than the MTU goes on in the following packets.
 */
public class WristbandDataParserUtils {

    private static final WristbandControlEnum[] MUSIC = {null, WristbandControlEnum.CtrMusicNext,
            WristbandControlEnum.CtrMusicStartPause, WristbandControlEnum.CtrMusicPrevious, WristbandControlEnum.CtrMusicForceStop};
    private static final WristbandControlEnum[] CAMERA = {null, WristbandControlEnum.CtrStartCamera,
            WristbandControlEnum.CtrTakePhoto, WristbandControlEnum.CtrEndCamera};

    private static ByteArrayOutputStream sportFrame;
    private static int sportFrameSize;
    private static DeviceSportDetail sportDetail;
    private static int sportDetailSegments;
    private static final List<WristbandSleepPartData> sleepParts = new ArrayList<>();

    static int u8(byte[] p, int i) {
        return p[i] & 0xFF;
    }

    static int le16(byte[] p, int i) {
        return BtDataUtil.byte2IntRL(p[i], p[i + 1]);
    }

    static long le32(byte[] p, int i) {
        return BtDataUtil.byte2IntRL(p[i], p[i + 1], p[i + 2], p[i + 3]) & 0xFFFFFFFFL;
    }

    private static String text(byte[] p, int from) {
        return new String(p, from, p.length - from, StandardCharsets.UTF_8);
    }

    /** One measurement sample at i: HR/BO one byte, BP systolic and diastolic, TEMP LE16 tenths. */
    static int[] sample(byte[] p, int i, WristbandHealthEnum type) {
        switch (type) {
            case BP:
                return new int[]{u8(p, i), u8(p, i + 1)};
            case TEMP:
                return new int[]{le16(p, i)};
            default:
                return new int[]{u8(p, i)};
        }
    }

    private static WristbandData ackOr(WristbandData event) {
        return event == null ? new WristbandSetResult(1) : event;
    }

    //region normal link

    /** 1C 00 answers the app; 1C 01..04: next, play/pause, previous, stop. */
    public static WristbandData codeMusicCtr(byte[] p) {
        return ackOr(p[1] == 0 ? null : new WristbandControl(MUSIC[u8(p, 1)]));
    }

    public static WristbandData codeFindDevice(WristbandCommandEnum command, byte[] p) {
        WristbandSetResult result = new WristbandSetResult(1);
        result.setWristbandCommandEnum(command);
        return result;
    }

    public static WristbandData codeAdvName(byte[] p) {
        return new WristbandSetResult(1);
    }

    public static WristbandData codeFindPhoneCtr(byte[] p) {
        return new WristbandControl(WristbandControlEnum.CtrFindPhone);
    }

    /** 03 time(LE32) zone(quarter hours, signed). */
    public static WristbandData codeDeviceDateTime(byte[] p) {
        return new WristbandDateTime(le32(p, 1), p[5] * 15);
    }

    /** 13 day dayStart steps(LE32) kcal(LE32) metres(LE32). */
    public static WristbandData codeTotalSport(byte[] p) {
        WristbandTotalSport data = new WristbandTotalSport();
        data.startTime = le32(p, 2);
        data.steps = (int) le32(p, 6);
        data.calorie = (int) le32(p, 10);
        data.distance = (int) le32(p, 14);
        return data;
    }

    /** 0C enable startHour startMinute endHour endMinute. */
    public static WristbandData codeNotRemind(byte[] p) {
        WristbandNotRemind data = new WristbandNotRemind();
        data.enable = p[1] == 1;
        data.startHour = p[2];
        data.startMinute = p[3];
        data.endHour = p[4];
        data.endMinute = p[5];
        return data;
    }

    /** 25 current(LE32) n n x id(LE32). */
    public static WristbandData codeAllDial(byte[] p) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < u8(p, 5); i++) ids.add(Long.toHexString(le32(p, 6 + 4 * i)).toUpperCase(Locale.US));
        return new WristbandDialData(Long.toHexString(le32(p, 1)).toUpperCase(Locale.US), ids);
    }

    /** 24 number enable hour minute weekRepeat. */
    public static WristbandData codeClock(byte[] p) {
        WristbandClock data = new WristbandClock();
        data.number = p[1];
        data.enable = p[2] == 1;
        data.hour = p[3];
        data.minute = p[4];
        data.weekRepeat = u8(p, 5);
        return data;
    }

    /** 0A seconds. */
    public static WristbandData codeScreenOff(byte[] p) {
        return new WristbandScreenLive(u8(p, 1));
    }

    /** 0B enable wearHand. */
    public static WristbandData codeBrightScreen(byte[] p) {
        WristbandBrightScreen data = new WristbandBrightScreen();
        data.setEnable(p[1] == 1);
        data.setWearHand(p[2]);
        return data;
    }

    /** 05 flags(LE32, WristbandFunction bits) platform resolution. */
    public static WristbandData codeFunction(byte[] p) {
        return new WristbandFunction((int) le32(p, 1), u8(p, 5), u8(p, 6));
    }

    /** 1B 00 answers the app; 1B 01 open the camera, 02 take a photo, 03 close it. */
    public static WristbandData codeCameraCtr(byte[] p) {
        return ackOr(p[1] == 0 ? null : new WristbandControl(CAMERA[u8(p, 1)]));
    }

    /** 14 day dayStart 24 x steps(LE16). */
    public static WristbandData codeDeviceDetailStep(byte[] p) {
        WristbandStepDetail data = new WristbandStepDetail();
        data.startTime = le32(p, 2);
        for (int h = 0; h < 24; h++) data.hourSteps[h] = le16(p, 6 + 2 * h);
        return data;
    }

    /** 15 day dayStart deep light awake (minutes, LE16). */
    public static WristbandData codeDeviceTotalSleep(byte[] p) {
        WristbandSleepTotal data = new WristbandSleepTotal();
        data.startTime = le32(p, 2);
        data.deep = le16(p, 6);
        data.light = le16(p, 8);
        data.awake = le16(p, 10);
        return data;
    }

    /** 0F enable startHour endHour interval. */
    public static WristbandData codeDeviceLongSit(byte[] p) {
        WristbandLongSit data = new WristbandLongSit();
        data.enable = p[1] == 1;
        data.startHour = p[2];
        data.endHour = p[3];
        data.interval = u8(p, 4);
        return data;
    }

    /** 11 number enable hour minute. */
    public static WristbandData codeDeviceDrinkWater(byte[] p) {
        WristbandDrinkWater data = new WristbandDrinkWater();
        data.number = p[1];
        data.enable = p[2] == 1;
        data.hour = p[3];
        data.minute = p[4];
        return data;
    }

    /** 08 time24 unitCN sex height weight age baseBPH baseBPL hrLim. */
    public static WristbandData codeTimeUnitUser(byte[] p) {
        WristbandTimeUnitUser data = new WristbandTimeUnitUser();
        data.setTime24(p[1] == 1);
        data.setUnitCN(p[2] == 1);
        data.setSex(WristbandSex.values()[p[3]]);
        data.setHeight(u8(p, 4));
        data.setWeight(u8(p, 5));
        data.setAge(u8(p, 6));
        data.setBaseBPH(u8(p, 7));
        data.setBaseBPL(u8(p, 8));
        data.setHrLim(u8(p, 9));
        return data;
    }

    /** 09 steps(LE32) kcal(LE16) metres(LE16). */
    public static WristbandData codeTarget(byte[] p) {
        WristbandTarget data = new WristbandTarget();
        data.step = (int) le32(p, 1);
        data.calorie = le16(p, 5);
        data.distance = le16(p, 7);
        return data;
    }

    /** 29 00 number total type text; total 0: the watch holds no card. */
    public static WristbandData codeCardCenter(byte[] p) {
        WristbandCardData data = new WristbandCardData();
        data.number = p[2];
        data.total = p[3];
        data.rightData = data.total > 0 && data.number < data.total;
        data.type = p[4];
        data.content = text(p, 5);
        return data;
    }

    /** 2B 01 total number text (a quick reply), 2B 03 enable, 2B 05 index (FF none). */
    public static WristbandData codeAutoReplySms(byte[] p) {
        if (p[1] == 1) {
            WristbandAutoReplySmsData data = new WristbandAutoReplySmsData();
            data.total = p[2];
            data.number = p[3];
            data.smsData = text(p, 4);
            return data;
        } else if (p[1] == 3) {
            WristbandAutoReplySmsEnable data = new WristbandAutoReplySmsEnable();
            data.enable = p[2] == 1;
            return data;
        }
        WristbandAutoReplySmsReplay data = new WristbandAutoReplySmsReplay();
        data.replyIndex = p[2];
        return data;
    }

    /** 2C 03 x y z (signed LE16). */
    public static WristbandData codeGsensorXYZ(byte[] p) {
        WristbandGsensorXYZ data = new WristbandGsensorXYZ();
        data.x = (short) le16(p, 2);
        data.y = (short) le16(p, 4);
        data.z = (short) le16(p, 6);
        return data;
    }

    /** 0E enable tempUnit. */
    public static WristbandData codeWeatherSwitch(byte[] p) {
        WristbandWeatherSwitch data = new WristbandWeatherSwitch();
        data.enable = p[1] == 1;
        data.tempUnit = p[2];
        return data;
    }

    /** 0D enable. */
    public static WristbandData codeTimingHrSwitch(byte[] p) {
        WristbandTimingHrSwitch data = new WristbandTimingHrSwitch();
        data.setEnable(p[1] == 1);
        return data;
    }

    /** 04 percent. */
    public static WristbandData codeDeviceBattery(byte[] p) {
        return new WristbandBattery(u8(p, 1));
    }

    /** 06 UTF-8 name. */
    public static WristbandData codeRealName(byte[] p) {
        return new WristbandRealName(text(p, 1));
    }

    /** 26 changeBg useDefaultBg theme colour(LE32) timePosition timeTop timeBottom. */
    public static WristbandData codeCustomDial(byte[] p) {
        return new WristbandCustomDial(p[1] == 1, p[2] == 1, u8(p, 3), (int) le32(p, 4), u8(p, 8), u8(p, 9), u8(p, 10));
    }

    public static WristbandData codeBindPhoneBT(byte[] p) {
        return new WristbandControl(WristbandControlEnum.CtrBindPhoneBT);
    }

    /** Timed data, see WristbandTimingDataParser; null until the day is complete. */
    public static WristbandTimingData codeTimiData(byte[] p) {
        return WristbandTimingDataParser.getInstance().parse(p);
    }

    public static WristbandData codeSyncContacts(byte[] p) {
        return new WristbandControl(WristbandControlEnum.CtrSyncContacts);
    }

    /** 2D type time(LE32) sample: a measurement just taken on the watch. */
    public static WristbandData codeMeasureResult(byte[] p) {
        WristbandMeasureHistory data = new WristbandMeasureHistory();
        data.healthEnum = WristbandHealthEnum.values()[p[1]];
        data.records.add(new WristbandMeasureHistory.Record(le32(p, 2), sample(p, 6, data.healthEnum)));
        return data;
    }

    /** 30 type(2 live, 3 lap, 4 totals) 16 floats(LE) time(LE32), as the swim parts read it. */
    public static WristbandData codeSwimData(byte[] p) {
        WristbandSwim data = new WristbandSwim();
        if (p[1] == WristbandSwim.TYPE_MAIN_INFO) data.swimPartMainInfo = SwimPartRealtimeInfo.parserData(p);
        else if (p[1] == WristbandSwim.TYPE_LAP_INFO) data.swimPartLapInfo = SwimPartLapInfo.parserData(p);
        else if (p[1] == WristbandSwim.TYPE_TOTAL_INFO) data.swimPartTotalData = SwimPartTotalData.parserData(p);
        return data;
    }

    /** 19 type n n x (time(LE32) sample). */
    public static WristbandData codeMeasureHistory(byte[] p) {
        WristbandMeasureHistory data = new WristbandMeasureHistory();
        data.healthEnum = WristbandHealthEnum.values()[p[1]];
        int size = 4 + data.healthEnum.width;
        for (int i = 0; i < u8(p, 2); i++) {
            int at = 3 + i * size;
            data.records.add(new WristbandMeasureHistory.Record(le32(p, at), sample(p, at + 4, data.healthEnum)));
        }
        return data;
    }

    public static WristbandData codeWristbandVolumeMater(byte[] p) {
        return new WristbandSetResult(1);
    }

    /**
     * 16 day index type dayStart(LE32) n n x (state minute(LE16)): one sleep of the day a packet,
     * index FF on the last; the WristbandSleepDetail comes with the last packet.
     */
    public static WristbandData codeSleepPartData(byte[] p) {
        if (p[2] == 0) sleepParts.clear();
        if (u8(p, 8) > 0) {
            WristbandSleepPartData part = new WristbandSleepPartData();
            part.partFlag = p[2];
            part.sleepType = p[3];
            part.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(le32(p, 4) * 1000));
            for (int i = 0; i < u8(p, 8); i++) part.sleepParts.add(new WristbandSleepPart(p[9 + 3 * i], le16(p, 10 + 3 * i)));
            part.calSleepTime();
            sleepParts.add(part);
        }
        if (p[2] != -1) return null;
        WristbandSleepDetail detail = new WristbandSleepDetail();
        detail.sleepPartDataList.addAll(sleepParts);
        sleepParts.clear();
        return detail;
    }

    /** 22 00 answers the app; 22 01 volume: the watch changed the volume. */
    public static WristbandData codeWristbandVolume(byte[] p) {
        return ackOr(p[1] == 0 ? null : new WristbandVolume(u8(p, 2)));
    }

    //endregion

    //region file channel

    public static boolean isReceivingSportData() {
        return sportFrame != null;
    }

    /** True while the packets of a sport detail (BC 44 then BC 45) are still coming. */
    public static boolean isReceivingSportDetail() {
        return sportDetail != null;
    }

    /**
     * Collects the sport summary frame (BC 42), first = its first packet; true once whole.
     */
    public static boolean receiveDeviceSportData(boolean first, byte[] packet) {
        if (first) {
            sportFrame = new ByteArrayOutputStream();
            sportFrameSize = 6 + le16(packet, 2);
        }
        sportFrame.write(packet, 0, packet.length);
        return sportFrame.size() >= sportFrameSize;
    }

    /**
     * The sport summary of the frame just collected. Its payload is n records of start(LE32),
     * type (two bytes LE when the function list says more than 255 types, else one),
     * duration(LE32) steps(LE32) kcal(LE16) metres(LE32). A frame failing its CRC gives none.
     */
    public static WristbandDeviceSportData parserDeviceSportData() {
        byte[] frame = Arrays.copyOf(sportFrame.toByteArray(), sportFrameSize);
        sportFrame = null;
        WristbandDeviceSportData data = new WristbandDeviceSportData();
        byte[] payload = Arrays.copyOfRange(frame, 6, frame.length);
        if (BtDataUtil.calcCrc16ReturnInt(payload) != le16(frame, 4)) {
            CYLog.logAndSave("运动数据CRC错误");
            return data;
        }
        SportModeState mode = SportModeState.getInstance();
        int typeSize = mode.newSportModeMoreThan255 ? 2 : 1;
        for (int i = 0; i + 18 + typeSize <= payload.length; i += 18 + typeSize) {
            DeviceSportPart part = new DeviceSportPart();
            part.startTime = le32(payload, i);
            part.sportType = typeSize == 2 ? le16(payload, i + 4) : u8(payload, i + 4);
            part.newSportMode = mode.newSportMode;
            int at = i + 4 + typeSize;
            part.duration = (int) le32(payload, at);
            part.steps = (int) le32(payload, at + 4);
            part.calorie = le16(payload, at + 8);
            part.distance = (int) le32(payload, at + 10);
            data.getDeviceSportPartList().add(part);
        }
        return data;
    }

    /**
     * BC 44 of a sport detail: start(LE32) type duration(LE32) avgHr maxHr steps(LE32)
     * kcal(LE16) metres(LE32) segments. The detail comes now when it has no segments.
     */
    public static DeviceSportDetail receiveHandSportDataDetailStatistics(byte[] p) {
        DeviceSportDetail detail = new DeviceSportDetail();
        detail.startTime = le32(p, 6);
        detail.sportType = u8(p, 10);
        detail.duration = (int) le32(p, 11);
        detail.avgHr = u8(p, 15);
        detail.maxHr = u8(p, 16);
        detail.steps = (int) le32(p, 17);
        detail.calorie = le16(p, 21);
        detail.distance = (int) le32(p, 23);
        sportDetailSegments = u8(p, 27);
        if (sportDetailSegments == 0) return detail;
        sportDetail = detail;
        return null;
    }

    /** BC 45 segment: index, then a heart rate a minute; the detail comes with the last one. */
    public static DeviceSportDetail receiveHandSportDataDetail(byte[] p) {
        if (sportDetail == null) return null;
        for (int i = 7; i < 6 + le16(p, 2); i++) sportDetail.hrList.add(u8(p, i));
        if (u8(p, 6) < sportDetailSegments - 1) return null;
        DeviceSportDetail detail = sportDetail;
        sportDetail = null;
        return detail;
    }

    /** BC 30 opsType errorCode: the watch's answer to a push step. */
    public static WristbandDialPushSizeResult codeDialInit(byte[] p) {
        return new WristbandDialPushSizeResult(u8(p, 2), u8(p, 3));
    }

    //endregion
}
