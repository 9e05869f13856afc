/*
 * Maps each kind of synced health record onto the current user's database rows and saves them. For
 * steps and sleep, it then tells observers to refresh. fill stamps every row with uid, time, date
 * text, type and a dataId built from uid, time and type, so a record synced again gets the same
 * id. Step and sport rows are looked up first and updated in place. All times are Unix seconds,
 * and date text uses the phone's time zone.
 */
package com.app.cy.common.ble;

import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.BaseDataTable;
import com.app.cy.mtkwatch.database.BaseServiceImpl;
import com.app.cy.mtkwatch.database.NumberDataTable;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * Turns the health data a sync brings into rows of the user UserUtil.getUid(). A row synced again
 * replaces the one stored.
 */
public class DbDataUtils {

    /**
     * The day's totals, into that day's step row.
     */
    public static void codeStepTotal(WristbandData data) {
        // The caller must pass the matching record type, or the cast throws ClassCastException.
        WristbandTotalSport total = (WristbandTotalSport) data;
        // Totals and hourly parts of the same day go through stepRow, so both end up in one row.
        StepDataTable row = stepRow(total.startTime);
        row.setStep(total.steps);
        row.setCalorie(total.calorie);
        row.setDistance(total.distance);
        StepServiceImpl.getInstance().saveData(row);
        // Only the totals notify REFRESH_STEP. Hourly parts are saved without a notice.
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP);
    }

    /**
     * The steps of each hour, into that day's step row.
     */
    public static void codeStepPart(WristbandData data) {
        WristbandStepDetail detail = (WristbandStepDetail) data;
        StepDataTable row = stepRow(detail.startTime);
        row.hourSteps = detail.hourSteps;
        StepServiceImpl.getInstance().saveData(row);
    }

    private static StepDataTable stepRow(long dayStart) {
        String day = format("yyyy-MM-dd", dayStart);
        // A stored row is updated in place, so fields this sync does not set keep their values.
        StepDataTable row = StepServiceImpl.getInstance().findLast(UserUtil.getUid(), day);
        if (row == null) {
            row = new StepDataTable();
            row.uid = UserUtil.getUid();
            // The day's row is keyed by uid and day text, not by time, so any startTime within
            // that day finds it.
            row.dataId = row.uid + "_" + day;
            row.date = dayStart;
            row.setDateStr(day);
        }
        return row;
    }

    /**
     * A night's totals from a device without sleep details.
     */
    public static void codeSleepTotal(WristbandData data) {
        WristbandSleepTotal total = (WristbandSleepTotal) data;
        SleepDataTable row = fill(new SleepDataTable(), total.startTime, SleepDataTable.TYPE_NIGHT);
        row.totalDeep = total.deep;
        row.totalLight = total.light;
        row.totalAwake = total.awake;
        // Awake time is not counted in total.
        row.total = total.deep + total.light;
        SleepServiceImpl.getInstance().save(row);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
    }

    /**
     * Each sleep of the day (night or nap). A night that began the evening before
     * belongs to the day it ends.
     */
    public static void codeSleepDetail(WristbandData data) {
        List<SleepDataTable> rows = new ArrayList<>();
        for (WristbandSleepPartData sleep : ((WristbandSleepDetail) data).sleepPartDataList) {
            // Start and end come from the first and last parts, so a sleep with fewer than two
            // parts is skipped.
            if (sleep.sleepParts.size() < 2) continue;
            sleep.calSleepTime();
            WristbandSleepPart first = sleep.sleepParts.get(0);
            WristbandSleepPart last = sleep.sleepParts.get(sleep.sleepParts.size() - 1);
            long start = parse(sleep.date) + first.minutePosition * 60L;
            // If the first minute is past the last, the sleep crossed midnight. For example, first
            // at 1380 and last at 420 give midnight plus 82800 minus 86400, which is 23:00 of the
            // day before.
            if (first.minutePosition > last.minutePosition) start -= 24 * 3600;
            SleepDataTable row = fill(new SleepDataTable(), start, sleep.sleepType);
            // substring(10) keeps only " HH:mm:ss" of the start. The date part becomes sleep.date,
            // so a night that began the evening before is filed under the day it ends.
            row.dateTimeStr = sleep.date + row.dateTimeStr.substring(10);
            row.totalDeep = sleep.totalDeep;
            row.totalLight = sleep.totalLight;
            row.totalAwake = sleep.totalAwake;
            row.totalREM = sleep.totalREM;
            row.awakeCount = sleep.awakeCount;
            row.total = sleep.totalDeep + sleep.totalLight;
            // For example, minute position 1380 gives 23:00.
            row.startSleepHour = first.minutePosition / 60;
            row.startSleepMinute = first.minutePosition % 60;
            row.endSleepHour = last.minutePosition / 60;
            row.endSleepMinute = last.minutePosition % 60;
            row.parts = sleep.sleepParts;
            rows.add(row);
        }
        // All of the day's sleeps are saved in one batch, then one refresh is sent.
        SleepServiceImpl.getInstance().save(rows);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
    }

    /**
     * A day of timed readings (type TYPE_TIMING); a sample of 0 is no reading.
     */
    public static void codeTimingData(WristbandData data) {
        WristbandTimingData timing = (WristbandTimingData) data;
        List<BaseDataTable> rows = new ArrayList<>();
        for (int i = 0; i < timing.values.size(); i++) {
            // Sample i is at startTime + i·interval·60. For example, a 5-minute interval and i = 3
            // give startTime + 900. 60L keeps the product in long.
            addReading(rows, timing.healthEnum, timing.startTime + i * 60L * timing.intervalMinute, timing.values.get(i), BaseDataTable.TYPE_TIMING);
        }
        service(timing.healthEnum).save(rows);
    }

    /**
     * The last readings taken on the watch (type TYPE_MEASURE).
     */
    public static void codeMeasure7Data(WristbandData data) {
        WristbandMeasureHistory history = (WristbandMeasureHistory) data;
        List<BaseDataTable> rows = new ArrayList<>();
        for (WristbandMeasureHistory.Record record : history.records) {
            addReading(rows, history.healthEnum, record.time, record.value, BaseDataTable.TYPE_MEASURE);
        }
        service(history.healthEnum).save(rows);
    }

    private static BaseServiceImpl service(WristbandHealthEnum kind) {
        switch (kind) {
            case BO:
                return OxServiceImpl.getInstance();
            case BP:
                return BloodServiceImpl.getInstance();
            case TEMP:
                return TempServiceImpl.getInstance();
            // Any kind other than BO, BP or TEMP is stored as heart rate.
            default:
                return HrServiceImpl.getInstance();
        }
    }

    /**
     * Blood pressure is {systolic, diastolic}, temperature in tenths of a degree.
     */
    private static void addReading(List<BaseDataTable> rows, WristbandHealthEnum kind, long time, int[] value, int type) {
        // A first value of 0 means no reading and adds no row. Blood pressure also reads value[1].
        if (value[0] == 0) return;
        NumberDataTable row;
        switch (kind) {
            case BP:
                BloodDataTable blood = fill(new BloodDataTable(), time, type);
                blood.bpH = value[0];
                blood.bpL = value[1];
                rows.add(blood);
                // The blood row stores two numbers and is added here, skipping the number text
                // below.
                return;
            case BO:
                row = new OxDataTable();
                break;
            case TEMP:
                row = new TempDataTable();
                break;
            default:
                row = new HrDataTable();
        }
        // Temperature 365 becomes "36.5". Locale.US keeps the decimal point a dot.
        row.number = kind == WristbandHealthEnum.TEMP ? String.format(Locale.US, "%.1f", value[0] / 10f) : String.valueOf(value[0]);
        rows.add(fill(row, time, type));
    }

    /**
     * The sport summary, one row a record; details stored before are kept.
     */
    public static void codeDeviceSportData(WristbandData data) {
        List<SportDataTable> rows = new ArrayList<>();
        for (DeviceSportPart part : ((WristbandDeviceSportData) data).getDeviceSportPartList()) {
            SportDataTable row = sportRow(part.startTime, part.sportType, part.newSportMode);
            // Integer division, so a duration of 150 gives 2.
            row.sportTime = part.duration / 60;
            row.step = part.steps;
            row.calorie = part.calorie;
            row.distance = part.distance;
            rows.add(row);
        }
        SportServiceImpl.getInstance().save(rows);
    }

    public static void codeDeviceSportDetail(long startTime, int sportType, DeviceSportDetail detail, boolean isV2) {
        // Uses the same key as the summary, so detail and summary meet in one row only when
        // startTime and isV2 match.
        SportDataTable row = sportRow(startTime, sportType, isV2);
        row.avgHr = detail.avgHr;
        row.maxHr = detail.maxHr;
        row.hrList = detail.hrList;
        SportServiceImpl.getInstance().save(row);
    }

    private static SportDataTable sportRow(long startTime, int sportType, boolean isV2) {
        // The type is 1 for V2 records and 0 otherwise. Since the type is part of dataId, V2 and
        // older records at the same time are kept as separate rows.
        SportDataTable row = fill(new SportDataTable(), startTime, isV2 ? 1 : 0);
        SportDataTable stored = SportServiceImpl.getInstance().findById(row.dataId);
        // The stored row replaces the new one, keeping earlier summary or detail fields. sportType
        // is overwritten either way.
        if (stored != null) row = stored;
        row.sportType = sportType;
        return row;
    }

    /**
     * Deletes today's rows of every table, e.g. before another device's data comes in.
     */
    public static void clearTodayData() {
        String uid = UserUtil.getUid();
        // Today is taken from the current time in the phone's time zone, the same way fill formats
        // its dates.
        String today = format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
        StepServiceImpl.getInstance().deleteDayData(uid, today);
        BaseServiceImpl[] services = {HrServiceImpl.getInstance(), OxServiceImpl.getInstance(), BloodServiceImpl.getInstance(),
                TempServiceImpl.getInstance(), SleepServiceImpl.getInstance(), SportServiceImpl.getInstance()};
        for (BaseServiceImpl service : services) {
            service.deleteDayData(uid, today);
        }
    }

    private static <T extends BaseDataTable> T fill(T row, long time, int type) {
        row.uid = UserUtil.getUid();
        row.date = time;
        row.dateTimeStr = format("yyyy-MM-dd HH:mm:ss", time);
        row.type = type;
        // For example, uid "7", time 1000 and type 2 give "7_1000_2".
        row.dataId = row.uid + "_" + time + "_" + type;
        return row;
    }

    private static String format(String pattern, long seconds) {
        // A new SimpleDateFormat is made on each call, since instances are not thread-safe and
        // none is shared.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    /**
     * Unix seconds of a local "yyyy-MM-dd".
     */
    private static long parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000;
        } catch (ParseException e) {
            // The ParseException is wrapped in an unchecked exception carrying the day text, so
            // callers need not declare it.
            throw new IllegalArgumentException(day, e);
        }
    }
}
