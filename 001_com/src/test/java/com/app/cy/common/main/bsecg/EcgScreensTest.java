package com.app.cy.common.main.bsecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.MainActivity;
import com.app.cy.common.main.bsecg.history.BsEcgWaveActivity;
import com.app.cy.common.main.bsecg.history.EcgMeasureHistoryActivity;
import com.app.cy.common.main.bsecg.history.EcgMeasureHistoryMpChartActivity;
import com.app.cy.common.main.bsecg.history.EcgMeasureHistoryNpChartActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.RuleView;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgFedbckDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.github.mikephil.charting.charts.LineChart;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evroria.sdk.net.apply.v2.Utils;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqOneKeyLogin;
import evroria.sdk.net.apply.v2.loginReg.resp.RespThirdLogin;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import host.server.StandInServer;
import npBase.BaseCommon.util.AntiShakeUtils;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInEcgPatch;
import standin.ble.StandInGattDevice;

/**
 * H1-H9, the ECG screens, with the stand-in ECG patch and the stand-in server, logged in; then
 * the rules they rest on (health score, card texts and units, report levels).
 */
@RunWith(RobolectricTestRunner.class)
public class EcgScreensTest {

    /**
     * The user id also prefixes each stored record's dataId, as row builds it.
     */
    private static final String MAC = "C0:11:22:33:44:E1", UID = "u1";

    private StandInServer server;
    /**
     * Set only by the tests that build the main screen; tearDown destroys it when present.
     */
    private ActivityController<MainActivity> main;
    private StandInEcgPatch patch;
    /**
     * The measure activity from the latest measure call, which tests read after that call returns.
     */
    private EcgMeasureActivity measure;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // the JVM keeps AntiShakeUtils' last tap from test to test, while each test's clock starts anew
        Field tap = AntiShakeUtils.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last tap far in the past while keeping a difference such
        // as now minus it inside the long range, which Long.MIN_VALUE itself would overflow.
        tap.set(null, Long.MIN_VALUE / 2);
        // The database is initialised before the cleanup below, which runs on its LiteOrm
        // database.
        DbCfgUtil.getDbCfgUtil().init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();
        // LIKE is case-insensitive for ASCII in SQLite, so every table whose name contains bsEcg
        // in any case is matched; only its rows are deleted, and the table stays.
        try (Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name like '%bsEcg%'", null)) {
            while (tables.moveToNext()) db.execSQL("delete from " + tables.getString(0));
        }
        ReqOneKeyLogin login = new ReqOneKeyLogin();
        login.operator = "CMCC";
        // Builds the one-key login request: token is the Base64 text of the digit string, and
        // opToken is the MD5 from Utils of token followed by operator.
        login.token = Base64.getEncoder().encodeToString("13900000011".getBytes());
        login.opToken = Utils.MD5(login.token + login.operator);
        // A one-element array lets the anonymous listener hand back the response, since a captured
        // local must be effectively final.
        RespThirdLogin[] answer = new RespThirdLogin[1];
        NetManagerV2.getInstance().NetManager().oneKeyLogin(login, new CyResponseListener<CyRespDataV2<RespThirdLogin>>() {
            @Override
            public void onSuccess(CyRespDataV2<RespThirdLogin> resp) {
                answer[0] = resp.data;
            }
        });
        // Only onSuccess is overridden, so a failed login leaves answer[0] null and ends in
        // await's timeout error instead of an NPE here.
        AccountMap.setAccountToken(await(() -> answer[0]).token);
        AccountMap.setUserId(UID);
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        // The 100 ms idle after unbinding and disconnecting runs whatever those calls queued on
        // the main looper before the server stops.
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(100);
        server.stop();
    }

    /** Runs the app (main looper, patch, server answers) until got gives a value. */
    private static <T> T await(Supplier<T> got) throws InterruptedException {
        // Each try idles 20 simulated ms on the main looper, then sleeps 4 real ms for other
        // threads; the 5000 tries give up after 100 simulated seconds and at least 20 real ones.
        for (int i = 0; i < 5000; i++) {
            idle(20);
            Thread.sleep(4);
            T t = got.get();
            // A value counts once it is non-null and not Boolean.FALSE, so boolean conditions and
            // values to return share this helper; for example, answer[0] is returned as soon as
            // the login callback sets it.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        throw new AssertionError("timed out");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The main screen with the ECG patch bound and connected, once the connect sync is over. */
    private MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInGattDevice.setPhoneBluetooth(app, true);
        patch = new StandInEcgPatch(MAC);
        SpMap.Device.setMac(MAC);
        // Type 2 is the device type whose main screen holds the ECG tab that ecgTab looks for.
        SpMap.Device.setDevType(2);
        SpMap.Device.doBindAction();
        BtManager.getInstance().bindDevice(new BleDevice("WTK230", MAC));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the patch has received at least six writes and the activity allows commands.
        await(() -> patch.received.size() >= 6 && main.get().isCanSendCommand());
        return main.get();
    }

    private HealthEcgFragment ecgTab() {
        // Searches every fragment the activity's manager holds, and fails the test when the ECG
        // tab is not among them.
        for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthEcgFragment) return (HealthEcgFragment) f;
        }
        throw new AssertionError("no ECG tab");
    }

    private static void answerQuestionnaire() {
        // A complete stored profile and answer set, so the measure entry goes straight to
        // measuring, as measure expects, instead of to the questionnaire.
        SpMap.setUserNickName("Ann");
        SpMap.setUserBirthYear(1980);
        SpMap.setUserGender(1);
        SpMap.setUserHeight(170);
        SpMap.setUserWeight(60);
        EcgMap.setWaist(80);
        EcgMap.setQ1(0);
        EcgMap.setDrink(0);
        EcgMap.setQ2(0);
        EcgMap.setQ3(0);
        EcgMap.setQ4(0);
        EcgMap.setSport(1);
        EcgMap.setSleep(1);
        EcgMap.setFamilySick("0-0-0-0");
    }

    /** A stored measurement at the given time (s), its wave a small JPEG. */
    private static BsEcgDataTable row(String fileId, long time) {
        BsEcgDataTable t = new BsEcgDataTable();
        t.FileId = fileId;
        t.uid = UID;
        // dataId joins uid and FileId with an underscore, the same form the feedback test expects
        // on its feedback row.
        t.dataId = UID + "_" + fileId;
        // time is in seconds; the day-chart test multiplies it by 1000 to format it.
        t.time = time;
        t.HeartRate = "72";
        t.BPc_sys = "120";
        t.BPc_dia = "80";
        t.BSc = "99";
        t.PRQ = "4.0";
        t.newHeartRateScore = "80";
        t.newHeartRateIndex = "5";
        t.newTiredIndex = "1";
        t.newPressureLight = "1";
        t.base64 = EcgUtils.bitmapToBase64(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888));
        // The row is saved as built; tests that change fields afterwards work on the returned
        // object, not on the stored row.
        BsEcgServiceImpl.getInstance().save(t);
        return t;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** H2, H4: measuring from the ECG tab, through the server's answers, to the stored record. */
    private BsEcgDataTable measure(int seconds) throws Exception {
        ecgTab().getView().findViewById(R.id.ivMeasure).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // Meal status 2 and medication 0 are picked; the record later carries mealstatus "2".
        question.findViewById(R.id.rbMealstatus_2).performClick();
        question.findViewById(R.id.rbMedicationstatus_0).performClick();
        question.findViewById(R.id.confirm_btn_sure).performClick();
        // With the questionnaire already answered, confirming leads straight to the measure
        // activity.
        Intent start = nextStarted(main.get());
        assertEquals(EcgMeasureActivity.class.getName(), start.getComponent().getClassName());

        measure = Robolectric.buildActivity(EcgMeasureActivity.class, start).setup().get();
        // Measuring starts only once the patch holds a non-empty saveKey.
        await(() -> patch.saveKey.length() > 0);
        measure.btn_measure.performClick();
        // Both clicks hit the same button, with the given simulated seconds between them;
        // measure(1) fails and measure(4) yields a record in the tests below.
        idle(seconds * 1000L);
        measure.btn_measure.performClick();
        // Ends on either outcome: success finishes the activity and failure shows a toast. A
        // report intent starts only on success, so on failure the method returns null.
        await(() -> measure.isFinishing() || ShadowToast.getLatestToast() != null);
        Intent report = nextStarted(measure);
        return report == null ? null : (BsEcgDataTable) report.getSerializableExtra("data");
    }

    @Test
    public void measuringStoresTheAnalysedRecordAndShowsItOnTheTab() throws Exception {
        answerQuestionnaire();
        startMain();
        HealthEcgFragment tab = ecgTab();
        // With no record yet, the tab's wave strip is hidden.
        assertEquals(View.GONE, tab.hsView.getVisibility());

        // too short for three beats: the server's "04", nothing stored
        assertNull(measure(1));
        assertFalse(measure.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ecg_measure_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(BsEcgServiceImpl.getInstance().findAllData(UID).isEmpty());

        // Clearing the failure toast keeps the second measure's wait from ending at once on the
        // old toast.
        ShadowToast.reset();
        BsEcgDataTable record = measure(4);
        // the live wave went through ChartUtils into the chart
        assertFalse(measure.chartUtils.entries.isEmpty());
        assertEquals(patch.saveKey, EcgMap.getEcgApi_SaveKey());
        // The device id is the MAC without colons after a prefix, here CYFIT_C011223344E1.
        assertEquals("CYFIT_" + MAC.replace(":", ""), EcgMap.getEcgApi_ID());
        assertNotNull(EcgMap.getEcgApi_UserNo());
        // The analysed heart rate must lie within 3 of 72.
        assertEquals(72, Float.parseFloat(record.HeartRate), 3);
        assertEquals("2", record.mealstatus);
        // The newest stored record, from findLastData with count 1, must be the one the report
        // intent carried.
        assertEquals(record.dataId, BsEcgServiceImpl.getInstance().findLastData(UID, 1).get(0).dataId);
        // H1: the tab shows the new record's wave and figures
        idle(100);
        assertEquals(View.VISIBLE, tab.hsView.getVisibility());
        assertNotNull(tab.ivWave.getDrawable());
        // H5: its report
        EcgMeasureReportActivity report = Robolectric.buildActivity(EcgMeasureReportActivity.class,
                new Intent().putExtra("data", record)).setup().get();
        // The report's score text must equal getHealthScore on the same record, so the screen and
        // the scoring rule agree.
        assertEquals("" + LevelViewUtils.getHealthScore(record).score, report.tvScore.getText().toString());
    }

    /** Drags a ruler by the given pixels, as a finger does. */
    private static void drag(RuleView ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        // Sends only a down and an up event, 50 ms apart, with no moves; a positive dx lifts the
        // finger dx pixels left of where it went down.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300 - dx, 10, 0));
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers wait for the holder before using this.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** H3 through H2's gate: the measure entry opens the questionnaire, each step keeps the screen until answered. */
    @Test
    public void questionnaireStepsStoreTheAnswersThenMeasuring() throws Exception {
        startMain();
        ecgTab().getView().findViewById(R.id.ivMeasure).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // Meal status 1 here; it is stored and read back through EcgMap.getMealStatus() at the
        // end.
        question.findViewById(R.id.rbMealstatus_1).performClick();
        question.findViewById(R.id.rbMedicationstatus_1).performClick();
        question.findViewById(R.id.confirm_btn_sure).performClick();
        Intent start = nextStarted(main.get());
        assertEquals(EcgUserInfoActivity.class.getName(), start.getComponent().getClassName());
        // Without stored answers, confirming opens the questionnaire at index 1.
        assertEquals(1, start.getIntExtra("index", 0));

        EcgUserInfoActivity info = Robolectric.buildActivity(EcgUserInfoActivity.class, start).setup().get();
        View next = info.findViewById(R.id.rightText);
        info.et_nickname.setText("Ann");
        // Each click on rightText tries to move on; the asserts on includeViews check which page
        // stays shown.
        next.performClick();
        assertEquals(View.VISIBLE, info.includeViews[0].getVisibility()); // no birth year yet
        // A leftward drag of 200 px sets a birth year on the ruler.
        drag(info.ruler_year, 200);
        info.gender_rp.check(R.id.gender_rb_woman);
        next.performClick();
        assertEquals(View.VISIBLE, info.includeViews[1].getVisibility());
        drag(info.ruler_height, 100);
        drag(info.ruler_weight, 100);
        drag(info.ruler_waist, 100);
        next.performClick();
        info.rgQ1.check(R.id.rbQ1_yes);
        info.rgDrink.check(R.id.rbDrink_no);
        info.rgQ2.check(R.id.rbQ2_no);
        info.rgQ3.check(R.id.rbQ3_yes);
        next.performClick();
        assertEquals(View.VISIBLE, info.includeViews[2].getVisibility()); // high blood pressure asks its values
        // Systolic answer 1 and diastolic answer 0; the systolic one is read back below as 1.
        info.rgQ3SBP.check(R.id.rbQ3SBP_1);
        info.rgQ3DBP.check(R.id.rbQ3DBP_0);
        next.performClick();
        info.rgQ4.check(R.id.rbQ4_0);
        next.performClick();
        info.rgSport.check(R.id.rbSport_1);
        info.rgSleep.check(R.id.rbSleep_2);
        // Ticking cb_no gives the family history 0-0-0-0 checked below.
        info.cb_no.setChecked(true);
        next.performClick();

        // checkUserInfoComplete returns -1 once every answer is stored.
        assertEquals(-1, BsEcgCheckHelper.checkUserInfoComplete());
        assertEquals("Ann", SpMap.getUserNickName());
        // The woman choice is stored as gender 1, and Q1 yes as 4.
        assertEquals(1, SpMap.getUserGender());
        assertEquals(4, EcgMap.getQ1());
        assertEquals(1, EcgMap.getQ3SBP());
        assertEquals("0-0-0-0", EcgMap.getFamilySick());
        assertEquals(1, EcgMap.getMealStatus());
        // The last step finishes the questionnaire screen and starts measuring.
        assertTrue(info.isFinishing());
        assertEquals(EcgMeasureActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    /** With no stored height, weight or waist the body step waits for the rulers, and stores what they show. */
    @Test
    public void bodyStepWaitsForTheRulersWhenNothingIsStored() {
        // Opened directly at index 2, with no device and nothing stored.
        EcgUserInfoActivity info = Robolectric.buildActivity(EcgUserInfoActivity.class, new Intent().putExtra("index", 2)).setup().get();
        View next = info.findViewById(R.id.rightText);
        // With no ruler moved, next keeps the body page and stores nothing, so height still reads
        // -1.
        next.performClick();
        assertEquals(View.VISIBLE, info.includeViews[1].getVisibility());
        assertEquals(-1, SpMap.getUserHeight(), 0);
        drag(info.ruler_height, 100);
        drag(info.ruler_weight, 100);
        drag(info.ruler_waist, 100);
        next.performClick();
        assertEquals(View.VISIBLE, info.includeViews[2].getVisibility());
        // each ruler started at its default (170, 60, 80), not at its minimum
        assertTrue(SpMap.getUserHeight() > 170);
        // Each stored value equals the text its ruler shows, so what the user saw is what is kept.
        assertEquals(Float.parseFloat(info.tvHeight.getText().toString()), SpMap.getUserHeight(), 0);
        assertTrue(SpMap.getUserWeight() > 60);
        assertEquals(Float.parseFloat(info.tvWeight.getText().toString()), SpMap.getUserWeight(), 0);
        assertTrue(EcgMap.getWaist() > 80);
        assertEquals(Float.parseFloat(info.tvWaist.getText().toString()), EcgMap.getWaist(), 0);
    }

    /** H6: the list of records, its wave view and a delete through the server. */
    @Test
    public void historyListsOpensTheWaveAndDeletes() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // F2 is newer, and the list must show it at position 0, newest first.
        row("F1", now - 200);
        row("F2", now - 100);
        EcgMeasureHistoryActivity history = Robolectric.buildActivity(EcgMeasureHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Waits for both items and for a laid-out holder at position 1 before clicking inside
        // rows.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        row(list, 0, R.id.btnWaveDeteil).performClick();
        Intent wave = nextStarted(history);
        assertEquals("F2", ((BsEcgDataTable) wave.getSerializableExtra("data")).FileId);
        BsEcgWaveActivity waveView = Robolectric.buildActivity(BsEcgWaveActivity.class, wave).setup().get();
        assertNotNull(((android.widget.ImageView) waveView.findViewById(R.id.ivWave)).getDrawable());
        // The wave screen must request landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, waveView.getRequestedOrientation());

        row(list, 0, R.id.ivDelete).performClick();
        // The delete asks for confirmation, and the right-hand button confirms it.
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        // Waits for the list to drop to one item, then checks that the database kept only F1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("F1", BsEcgServiceImpl.getInstance().findAllData(UID).get(0).FileId);
        assertEquals(1, BsEcgServiceImpl.getInstance().findAllData(UID).size());
    }

    /** H6: the stored records reach the list's data on the main thread, not while the list may lay out. */
    @Test
    public void historyRecordsReachTheListOnTheMainThread() throws Exception {
        row("F1", 100);
        row("F2", 200);
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();
        // the list's worker waits for the database until the screen is up
        db.beginTransaction();
        EcgMeasureHistoryActivity history;
        // endTransaction sits in finally, so the database is released even if building the screen
        // throws.
        try {
            history = Robolectric.buildActivity(EcgMeasureHistoryActivity.class).setup().get();
        } finally {
            db.endTransaction();
        }
        RecyclerView list = history.findViewById(R.id.recyclerView);
        Thread.sleep(500); // the worker reads the records; the main looper does not run
        // The worker has had half a real second, but the main looper has not run, so an empty
        // adapter shows the records are handed over through the main looper.
        assertEquals(0, list.getAdapter().getItemCount());
        // Letting the looper run then delivers both records.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** H7: feedback on a fresh measurement goes to the server once. */
    @Test
    public void feedbackOnAFreshRecordIsSentOnce() throws Exception {
        answerQuestionnaire();
        startMain();
        BsEcgDataTable record = measure(4);
        EcgMeasureHistoryActivity history = Robolectric.buildActivity(EcgMeasureHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Position 0 holds the fresh record, since it is the newest.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0, R.id.btnEcgFeedback).performClick();
        // This intent is consumed here, so the check after the second click sees only what that
        // click starts.
        Intent start = nextStarted(history);

        EcgMeasureFeedbackActivity feedback = Robolectric.buildActivity(EcgMeasureFeedbackActivity.class, start).setup().get();
        Dialog question = ShadowDialog.getLatestDialog();
        // Meal status 8 is picked on the feedback screen's own dialog, and the feedback row must
        // carry mealstatus "8".
        question.findViewById(R.id.rbMealstatus_8).performClick();
        question.findViewById(R.id.rbMedicationstatus_0).performClick();
        question.findViewById(R.id.confirm_btn_sure).performClick();
        drag(feedback.ruler_hr, 100);
        // rightText sends the feedback; the wait is on a row appearing in the feedback table.
        feedback.findViewById(R.id.rightText).performClick();
        List<BsEcgFedbckDataTable> sent = await(() -> {
            List<BsEcgFedbckDataTable> rows = DbCfgUtil.getDbCfgUtil().getLiteOrm().query(QueryBuilder.create(BsEcgFedbckDataTable.class));
            return rows.isEmpty() ? null : rows;
        });
        assertEquals(UID + "_" + record.FileId, sent.get(0).dataId);
        assertEquals(feedback.tvHr.getText().toString(), sent.get(0).realhr);
        assertEquals("8", sent.get(0).mealstatus);

        row(list, 0, R.id.btnEcgFeedback).performClick();
        // The repeat click starts nothing and shows the feedback-exists toast instead.
        assertNull(nextStarted(history));
        assertEquals(RuntimeEnvironment.getApplication().getString(pack.common.cy.R.string.feeback_exist), ShadowToast.getTextOfLatestToast());
    }

    /** H8: the day charts of the cards (and the MPAndroidChart one) show today's records. */
    @Test
    public void dayChartsShowTodaysRecords() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        row("F1", now - 120);
        BsEcgDataTable last = row("F2", now - 60);
        // Type 1 selects the blood pressure chart, checked through the 120/80mmHg value.
        Intent bp = new Intent(RuntimeEnvironment.getApplication(), EcgMeasureHistoryNpChartActivity.class).putExtra("type", 1);
        Activity np = Robolectric.buildActivity(EcgMeasureHistoryNpChartActivity.class, bp).setup().get();
        TextView value = np.findViewById(R.id.tv_select_value);
        await(() -> value.getText().length() > 0);
        // The selected value and time come from the newest record, F2.
        assertEquals("120/80mmHg", value.getText().toString());
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(last.time * 1000L),
                ((TextView) np.findViewById(R.id.tv_select_time)).getText().toString());

        Activity mp = Robolectric.buildActivity(EcgMeasureHistoryMpChartActivity.class, bp).setup().get();
        LineChart chart = mp.findViewById(R.id.lineChart);
        // Waits for two data sets; the first must hold a point for each of the two records.
        await(() -> chart.getLineData() != null && chart.getLineData().getDataSets().size() == 2);
        assertEquals(2, ((com.github.mikephil.charting.data.LineDataSet) chart.getLineData().getDataSets().get(0)).getValues().size());
    }

    /** H9: the explanation pages lead on to each other. */
    @Test
    public void infoPagesLeadOn() {
        Activity info1 = Robolectric.buildActivity(Info1Activity.class).setup().get();
        info1.findViewById(R.id.rightText).performClick();
        assertEquals(Info2Activity.class.getName(), nextStarted(info1).getComponent().getClassName());
        Activity info3 = Robolectric.buildActivity(Info3Activity.class).setup().get();
        info3.findViewById(R.id.rightText).performClick();
        assertEquals(Info4Activity.class.getName(), nextStarted(info3).getComponent().getClassName());
        Activity info4 = Robolectric.buildActivity(Info4Activity.class).setup().get();
        // The page is the first child of the content frame, and its last child must show the
        // label_ecg_info4 text.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) info4.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info4.getString(R.string.label_ecg_info4), ((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString());
    }

    /** The score: a base from blood sugar (in the chosen unit), less a part for each reading out of range. */
    @Test
    public void healthScoreRules() {
        BsEcgDataTable t = row("F1", 0);
        // The default row scores the full 100.
        assertEquals(100, LevelViewUtils.getHealthScore(t).score);
        t.BSc = "60"; // low: base 88
        assertEquals(88, LevelViewUtils.getHealthScore(t).score);
        t.BSc = "140"; // 7.8 mmol/L: take care, base 95
        assertEquals(95, LevelViewUtils.getHealthScore(t).score);
        EcgMap.setEcgBsUnit(1); // 140 mg/dL is take care too
        // With unit 1, the same BSc value is read as mg/dL and graded the same way.
        assertEquals(95, LevelViewUtils.getHealthScore(t).score);
        // At 99 the base returns to 100, so only the pressure deduction counts: 100 - 8 = 92.
        t.BSc = "99";
        t.BPc_sys = "150"; // one side high: -8; both: -12
        assertEquals(92, LevelViewUtils.getHealthScore(t).score);
        t.BPc_dia = "95";
        t.HeartRate = "50"; // -12
        t.newHeartRateScore = "20"; // -12
        t.PRQ = "1.46"; // rounds to 1.5: -6
        t.newTiredIndex = "4"; // -10
        t.newPressureLight = "3"; // -10
        // All six deductions together: 100 - 62 = 38.
        assertEquals(100 - 12 - 12 - 12 - 6 - 10 - 10, LevelViewUtils.getHealthScore(t).score);
    }

    /** The tired index grades the tired item, not the CVI one. */
    @Test
    public void healthScoreGradesTheTiredIndexOnItsOwnItem() {
        BsEcgDataTable t = row("F1", 0);
        t.newTiredIndex = "4";
        LevelViewUtils.ScoreInfo info = LevelViewUtils.getHealthScore(t);
        // Tired index 4 sets snLevel to LEVEL_TC, while cviLevel stays 0.
        assertEquals(LevelViewUtils.ScoreInfo.LEVEL_TC, info.snLevel);
        assertEquals(0, info.cviLevel); // PRQ 4.0 is normal
    }

    /** A heart rate below 60 gets the low-rate advice; above 100 the HR card reads high, as its cursor segment. */
    @Test
    public void reportNamesALowOrHighHeartRateAsSuch() {
        Application app = RuntimeEnvironment.getApplication();
        BsEcgDataTable t = row("F1", 0);
        t.HeartRate = "50";
        EcgMeasureReportActivity report = Robolectric.buildActivity(EcgMeasureReportActivity.class,
                new Intent().putExtra("data", t)).setup().get();
        // The last line of the health result must end with the low heart-rate advice.
        TextView last = (TextView) report.llHealthResult.getChildAt(report.llHealthResult.getChildCount() - 1);
        assertTrue(last.getText().toString().endsWith(app.getString(R.string.hr_advise_low)));

        t.HeartRate = "110";
        report = Robolectric.buildActivity(EcgMeasureReportActivity.class, new Intent().putExtra("data", t)).setup().get();
        // The HR card is the grandparent view of the first level segment.
        View hrCard = (View) report.levHr[0].getParent().getParent();
        // At 110 the cursor sits on the third segment, and the card's result text reads high to
        // match.
        assertEquals(View.VISIBLE, report.levHr[2].viewCursor.getVisibility());
        assertEquals(app.getString(R.string.ecg_level_high), ((TextView) hrCard.findViewById(R.id.tvResult)).getText().toString());
    }

    /** The live wave is drawn on the main thread, not on the thread that reads the frames. */
    @Test
    public void liveWaveIsDrawnOnTheMainThread() throws Exception {
        // A copy-on-write list, because the worker and the main thread may both add to it while
        // the test reads it.
        List<Thread> drawers = new java.util.concurrent.CopyOnWriteArrayList<>();
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void setData(com.github.mikephil.charting.data.LineData data) {
                drawers.add(Thread.currentThread());
                super.setData(data);
            }
        };
        // Setting the chart as an activity's content attaches it to a window before anything is
        // drawn.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(chart);
        ChartUtils wave = new ChartUtils();
        wave.initchart(chart);
        // One seven-byte frame in the buffer gives the single drawn point that the wait below
        // expects.
        for (byte b : new byte[]{(byte) 0xAA, (byte) 0xA0, 0, 0, 10, 20, 0}) wave.Buffer_Array.add(b);
        wave.refreshWaveViewThread();
        try {
            await(() -> wave.entries.size() == 1);
        } finally {
            // stop sits in finally, so the refresh thread ends even when the wait fails and does
            // not run on into later tests.
            wave.stop();
        }
        // Every thread that called setData must be the main looper's thread.
        for (Thread drawer : drawers) assertEquals(Looper.getMainLooper().getThread(), drawer);
    }

    /** A clear restarts the raw history with the drawn points, so the two stay index-aligned. */
    @Test
    public void clearingTheWaveRestartsItsHistory() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication(), null);
        ChartUtils wave = new ChartUtils();
        wave.initchart(chart);
        byte[] frame = {(byte) 0xAA, (byte) 0xA0, 0, 0, 10, 20, 0};
        // Ten frames are drawn, one point each, before the clear.
        for (int i = 0; i < 10; i++) wave.DrawChart(frame, chart);
        wave.clearChartView();
        for (int i = 0; i < 5; i++) wave.DrawChart(frame, chart);
        // After the clear only the five later frames count, in both lists.
        assertEquals(5, wave.entries.size());
        assertEquals(5, wave.oldValue.size());
    }

    /** The ECG cards show the last record, blood sugar in the unit the device page chose. */
    @Test
    public void cardsShowTheLastRecordInTheChosenUnit() throws Exception {
        // A record stamped now, with the ECG device type stored but no device bound or connected.
        row("F1", System.currentTimeMillis() / 1000);
        SpMap.Device.setMac(MAC);
        SpMap.Device.setDevType(2);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        RecyclerView cards = ecgTab().rcy_cardView;
        // Card 0 shows heart rate, card 1 pressure and card 3 blood sugar; 99 shows as 5.5 in
        // mmol/L, which is 99 / 18 to one place.
        assertEquals("72", ((TextView) row(cards, 0, R.id.tv_today_last_hr)).getText().toString());
        assertEquals("120/80", ((TextView) row(cards, 1, R.id.tv_today_last_bp)).getText().toString());
        assertEquals("5.5", ((TextView) row(cards, 3, R.id.tv_today_last_bp)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mmol_L), ((TextView) row(cards, 3, R.id.tv_bs_unit)).getText().toString());

        EcgMap.setEcgBsUnit(1);
        // The REFRESH_ECG_BS_UNIT notice after storing unit 1 redraws the cards, which then show
        // the raw 99 with the mg/dL label.
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_ECG_BS_UNIT);
        idle(500);
        assertEquals("99", ((TextView) row(cards, 3, R.id.tv_today_last_bp)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mg_dL), ((TextView) row(cards, 3, R.id.tv_bs_unit)).getText().toString());
    }

    /** A heart health index outside 1..5 is graded by PRQ onto the report's three-part bar. */
    @Test
    public void reportGradesAnUnknownHeartHealthIndexByPrq() {
        BsEcgDataTable t = row("F1", 0);
        // Index 0 lies outside 1..5, so the bar is graded by PRQ instead.
        t.newHeartRateIndex = "0";
        t.PRQ = "7.0"; // acceptable on the CVI scale
        EcgMeasureReportActivity report = Robolectric.buildActivity(EcgMeasureReportActivity.class,
                new Intent().putExtra("data", t)).setup().get();
        // The cursor on the middle of the three parts marks the acceptable grade.
        assertEquals(View.VISIBLE, report.levHh[1].viewCursor.getVisibility());
        // Clicking llState collapses the health result list.
        report.findViewById(R.id.llState).performClick();
        assertEquals(View.GONE, report.llHealthResult.getVisibility());
    }
}
