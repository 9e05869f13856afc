/*
 * Tests the local health database: synced device data goes through DbDataUtils' code methods into
 * LiteOrm tables and is read back with the service queries the pages use. Before each test, every
 * table named with the com_app_cy_mtkwatch_ prefix is emptied rather than the database recreated.
 * The builders at the end anchor their data at BtTimeUtils.getTimestampAfterToday. As a result, a
 * day offset such as -1 or 0 maps to the same yyyy-MM-dd string that day() passes to the queries.
 */
package com.app.cy.mtkwatch.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckServiceImpl;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.utils.BtTimeUtils;

/**
 * E7: synced data goes through DbDataUtils into the tables and is read back the way the pages
 * query it (uid "0", days "yyyy-MM-dd").
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDbTest {

    /**
     * Every row written and queried uses this uid; the heart-rate test checks that uid "1" finds
     * nothing.
     */
    private static final String UID = "0";

    /**
     * The services keep the first LiteOrm for the whole run, as in the app, so rows of earlier
     * tests are deleted.
     */
    @Before
    public void openEmptyDb() {
        // Rows are deleted rather than the database replaced, so the LiteOrm the services already
        // hold keeps working.
        DbCfgUtil.getDbCfgUtil().init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();
        // The LIKE pattern selects each app table from sqlite_master, and each one is cleared with
        // a plain delete. try-with-resources closes the cursor even if a delete throws.
        try (Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name like 'com_app_cy_mtkwatch_%'", null)) {
            while (tables.moveToNext()) db.execSQL("delete from " + tables.getString(0));
        }
    }

    @Test
    public void syncedDataIsFoundByThePagesQueries() {
        WristbandStepDetail stepDetail = new WristbandStepDetail();
        // hourSteps is indexed by hour of the day, so the 500 steps at index 8 must come back at
        // index 8.
        stepDetail.startTime = BtTimeUtils.getTimestampAfterToday(0);
        stepDetail.hourSteps[8] = 500;
        DbDataUtils.codeStepPart(stepDetail);
        DbDataUtils.codeStepTotal(total(0, 6000, 250000, 4200));
        DbDataUtils.codeTimingData(timing(WristbandHealthEnum.HR, 0, 8, new int[]{72}, new int[]{80}));
        DbDataUtils.codeMeasure7Data(measure(WristbandHealthEnum.BP, 10, 120, 80));
        DbDataUtils.codeMeasure7Data(measure(WristbandHealthEnum.TEMP, 10, 365));
        // Pairs of state and minute: 1380 is 23:00 of the previous evening and 420 is 07:00. The
        // night therefore spans 480 minutes, which the sleep-page check below expects to see split
        // between total and REM.
        DbDataUtils.codeSleepDetail(sleep(day(0), 0, 1, 1380, 2, 60, 12, 240, 1, 300, 3, 420));
        WristbandDeviceSportData sport = new WristbandDeviceSportData();
        DeviceSportPart part = new DeviceSportPart();
        // A 30-minute sport of type 5 starts at 18:00 today. Its detail, with avgHr 120, is saved
        // between two syncs of the same part, and the second sync must not lose that average.
        part.startTime = BtTimeUtils.getTimestampAfterToday(0) + 18 * 3600;
        part.sportType = 5;
        part.duration = 1800;
        sport.getDeviceSportPartList().add(part);
        DbDataUtils.codeDeviceSportData(sport);
        DeviceSportDetail detail = new DeviceSportDetail();
        detail.avgHr = 120;
        DbDataUtils.codeDeviceSportDetail(part.startTime, 5, detail, false);
        DbDataUtils.codeDeviceSportData(sport);

        // health cards
        assertEquals(250000, StepServiceImpl.getInstance().findTodayStepData(UID).getCalorie());
        assertEquals(500, StepServiceImpl.getInstance().findLast(UID, day(0)).hourSteps[8]);
        // Eight zero-filled hours put 72 at hour 8 and 80 at hour 9; findLast returns the later
        // sample as a string.
        assertEquals("80", HrServiceImpl.getInstance().findLast(UID, day(0)).getNumber());
        assertEquals(120, BloodServiceImpl.getInstance().findLast(UID, day(0)).getBpH());
        // The measured 365 is read back as "36.5", so the temperature arrives in tenths of a
        // degree.
        assertEquals("36.5", TempServiceImpl.getInstance().findLast(UID, day(0)).getNumber());
        SportDataTable lastSport = SportServiceImpl.getInstance().getLastData(UID);
        // The part's 1800 s duration is read back as 30 minutes.
        assertEquals(30, lastSport.getSportTime());
        // Only month and day are compared: substring(5) drops the year of yyyy-MM-dd.
        assertEquals(day(0).substring(5), lastSport.getDate().substring(5, 10));
        assertEquals(120, lastSport.avgHr);
        // mine page
        assertEquals(4200, StepServiceImpl.getInstance().stepAvgBean(UID, day(-30), day(0)).getTotalDistance());
        // ring sleep page: the night from 23:00 belongs to the day it ends
        List<SleepDataTable> nights = SleepServiceImpl.getInstance().findDataByDayWithNight(UID, day(0));
        // The night that began at 23:00 the evening before is filed under today. No nap is found
        // because its sleep type was 0.
        assertEquals(1, nights.size());
        assertEquals(480, nights.get(0).getTotal() + nights.get(0).getTotalREM());
        assertEquals(23, nights.get(0).getStartSleepHour());
        assertEquals(0, SleepServiceImpl.getInstance().findDataByDayWithNap(UID, day(0)).size());
    }

    @Test
    public void dayAndRangeQueriesIncludeBothEndsAndNoOtherDay() {
        // Yesterday's sample sits at 23:00 and today's at 01:00 and 02:00, so the day query must
        // not reach across midnight. findLast gives 77 for today, 70 for yesterday, null for
        // tomorrow and null for uid "1".
        DbDataUtils.codeTimingData(timing(WristbandHealthEnum.HR, -1, 23, new int[]{70}));
        DbDataUtils.codeTimingData(timing(WristbandHealthEnum.HR, 0, 1, new int[]{75}, new int[]{77}));
        assertEquals("77", HrServiceImpl.getInstance().findLast(UID, day(0)).getNumber());
        assertEquals("70", HrServiceImpl.getInstance().findLast(UID, day(-1)).getNumber());
        assertNull(HrServiceImpl.getInstance().findLast(UID, day(1)));
        assertNull(HrServiceImpl.getInstance().findLast("1", day(0)));

        // The loop writes three nights from 01:00 to 06:40, and yesterday also gets a 13:00 to
        // 14:00 nap. The night range from yesterday to today includes both ends and nothing
        // earlier: two rows, oldest first. The nap range over three days finds the one nap.
        for (int d = -2; d <= 0; d++) DbDataUtils.codeSleepDetail(sleep(day(d), 0, 1, 60, 3, 400));
        DbDataUtils.codeSleepDetail(sleep(day(-1), 1, 1, 780, 3, 840));
        List<SleepDataTable> nights = SleepServiceImpl.getInstance().findDataByRangeWithNight(UID, day(-1), day(0));
        assertEquals(2, nights.size());
        assertEquals(day(-1), nights.get(0).getDateStr());
        assertEquals(1, SleepServiceImpl.getInstance().findDataByRangeWithNap(UID, day(-2), day(0)).size());

        // clearTodayData must remove today's heart-rate and sleep rows while keeping yesterday's.
        DbDataUtils.clearTodayData();
        assertNull(HrServiceImpl.getInstance().findLast(UID, day(0)));
        assertEquals(0, SleepServiceImpl.getInstance().findDataByDayWithNight(UID, day(0)).size());
        assertEquals("70", HrServiceImpl.getInstance().findLast(UID, day(-1)).getNumber());
    }

    @Test
    public void averagesCountOnlyReadingsAndActiveDaysInTheRange() {
        // All samples fall at hour 0. The 100 from two days ago lies outside the range, and
        // yesterday has 60, 0 and 91. Zero is not a reading, so max is 91, min is 60 and the
        // average is 151 / 2, rounded down to 75.
        DbDataUtils.codeTimingData(timing(WristbandHealthEnum.HR, -2, 0, new int[]{100}));
        DbDataUtils.codeTimingData(timing(WristbandHealthEnum.HR, -1, 0, new int[]{60}, new int[]{0}, new int[]{91}));
        MaxAvgMinByIntBean hr = HrServiceImpl.getInstance().getMaxMinAvg(UID, day(-1), day(0));
        assertEquals(91, hr.max);
        assertEquals(60, hr.min);
        assertEquals(75, hr.avg);

        // A day with zero steps is not an active day. The 30-day average is therefore (4000 +
        // 6001) / 2, rounded down to 5000, while today alone gives 6001.
        DbDataUtils.codeStepTotal(total(-2, 4000, 1000, 100));
        DbDataUtils.codeStepTotal(total(-1, 0, 0, 0));
        DbDataUtils.codeStepTotal(total(0, 6001, 3000, 300));
        assertEquals(5000, StepServiceImpl.getInstance().stepAvgBean(UID, day(-30), day(0)).getTotalStep());
        assertEquals(6001, StepServiceImpl.getInstance().stepAvgBean(UID, day(0), day(0)).getTotalStep());
    }

    @Test
    public void ecgRecordsComeNewestFirstAndByTimeRange() {
        BsEcgServiceImpl ecg = BsEcgServiceImpl.getInstance();
        // Rows at times 1000, 2000 and 3000 get dataId uid_FileId. The range 1000 to 2000 includes
        // both ends and yields two rows.
        for (int i = 1; i <= 3; i++) {
            BsEcgDataTable row = new BsEcgDataTable();
            row.uid = UID;
            row.FileId = "F" + i;
            row.dataId = UID + "_" + row.FileId;
            row.time = 1000L * i;
            ecg.save(row);
        }
        assertEquals("F3", ecg.findLastData(UID, 1).get(0).FileId);
        assertEquals(2, ecg.findDataByRange(UID, 1000L, 2000L).size());
        // Deleting F3 by file id leaves F2 as the newest row.
        ecg.deleteByFileId(UID, "F3");
        assertEquals(2, ecg.findAllData(UID).size());
        assertEquals("F2", ecg.findLastData(UID, 1).get(0).FileId);

        // isExist needs both the measure time and the file id to match: the same time with F1
        // finds nothing.
        BsEcgFedbckDataTable feedback = new BsEcgFedbckDataTable();
        feedback.dataId = UID + "_F2";
        feedback.MeasureTime = "2024/01/02 03:04:05";
        feedback.FileId = "F2";
        BsEcgFedbckServiceImpl.getInstance().save(feedback);
        assertTrue(BsEcgFedbckServiceImpl.getInstance().isExist("2024/01/02 03:04:05", "F2"));
        assertFalse(BsEcgFedbckServiceImpl.getInstance().isExist("2024/01/02 03:04:05", "F1"));
    }

    @Test
    public void ecgFeedbackComesNewestFirstAndIsDeletedByDay() {
        BsEcgFedbckServiceImpl service = BsEcgFedbckServiceImpl.getInstance();
        // Feedback rows are ordered by MeasureTime, so F2, a day later than the others, comes
        // first. Deleting by a dash-formatted day removes both rows whose slash-formatted time
        // falls on that day, leaving only F2.
        service.save(feedback("F1", "2024/01/02 03:04:05"));
        service.save(feedback("F2", "2024/01/03 03:04:05"));
        service.save(feedback("F3", "2024/01/02 09:00:00"));
        assertEquals("F2", service.findLastData(UID, 1).get(0).FileId);
        assertEquals(3, service.findAllData(UID).size());
        service.deleteTimingDayData(UID, "2024-01-02");
        List<BsEcgFedbckDataTable> left = service.findAllData(UID);
        assertEquals(1, left.size());
        assertEquals("F2", left.get(0).FileId);
    }

    @Test
    public void monthlyStepSummaryClosesItsCursor() {
        DbDataUtils.codeStepTotal(total(0, 6000, 250000, 4200));
        // ShadowCloseGuard counts objects released without close. The count must be the same after
        // the query, so the year summary closes its cursor.
        int open = ShadowCloseGuard.getErrors().size();
        List<StepDataTable> months = StepServiceImpl.getInstance().findDataByYear(UID, day(0), day(0));
        // With one day of data, the first month row carries today's 6000 steps.
        assertEquals(6000, months.get(0).step);
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    /**
     * Builds a feedback row keyed as uid_fileId, the same key form the ECG rows use.
     */
    private static BsEcgFedbckDataTable feedback(String fileId, String measureTime) {
        BsEcgFedbckDataTable row = new BsEcgFedbckDataTable();
        row.uid = UID;
        row.FileId = fileId;
        row.dataId = UID + "_" + fileId;
        row.MeasureTime = measureTime;
        return row;
    }

    /**
     * Step totals are stamped with the start of the day at the given offset from today.
     */
    private static WristbandTotalSport total(int day, int steps, int calorie, int distance) {
        WristbandTotalSport total = new WristbandTotalSport();
        total.startTime = BtTimeUtils.getTimestampAfterToday(day);
        total.steps = steps;
        total.calorie = calorie;
        total.distance = distance;
        return total;
    }

    /**
     * Hourly samples of the day from fromHour on.
     */
    private static WristbandTimingData timing(WristbandHealthEnum kind, int day, int fromHour, int[]... samples) {
        // Slots before fromHour are filled with zero readings, which is what places the first
        // given sample at that hour. The averages test shows these zeros are skipped.
        WristbandTimingData timing = new WristbandTimingData();
        timing.healthEnum = kind;
        timing.startTime = BtTimeUtils.getTimestampAfterToday(day);
        for (int i = 0; i < fromHour; i++) timing.values.add(new int[]{0});
        for (int[] sample : samples) timing.values.add(sample);
        return timing;
    }

    private static WristbandMeasureHistory measure(WristbandHealthEnum kind, int hour, int... sample) {
        WristbandMeasureHistory history = new WristbandMeasureHistory();
        history.healthEnum = kind;
        // Timestamps are in seconds, so the record falls hour × 3600 after the start of today.
        history.records.add(new WristbandMeasureHistory.Record(BtTimeUtils.getTimestampAfterToday(0) + hour * 3600L, sample));
        return history;
    }

    /**
     * One sleep; stateMinutes are pairs of state and minute of the day.
     */
    private static WristbandSleepDetail sleep(String date, int type, int... stateMinutes) {
        // Tests pass 0 for a night and 1 for a nap, as the night and nap queries show.
        WristbandSleepPartData sleep = new WristbandSleepPartData();
        sleep.date = date;
        sleep.sleepType = type;
        // stateMinutes must have an even length; with an odd one, the last i + 1 is out of bounds.
        for (int i = 0; i < stateMinutes.length; i += 2) {
            sleep.sleepParts.add(new WristbandSleepPart(stateMinutes[i], stateMinutes[i + 1]));
        }
        WristbandSleepDetail detail = new WristbandSleepDetail();
        detail.sleepPartDataList.add(sleep);
        return detail;
    }

    private static String day(int day) {
        // getTimestampAfterToday gives seconds, hence × 1000 for the formatter; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(BtTimeUtils.getTimestampAfterToday(day) * 1000);
    }
}
