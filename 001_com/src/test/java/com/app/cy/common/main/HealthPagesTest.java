package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.cy.common.main.health.activity.step.CalorieHistory;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.common.main.ring.sleep.utils.SleepUtils;
import com.app.cy.common.main.sport.activity.SportHistoryListActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;
import evroria.sdk.net.apply.v2.Utils;
import evroria.sdk.net.apply.v2.implV2.CyRespDataV2;
import evroria.sdk.net.apply.v2.loginReg.req.ReqOneKeyLogin;
import evroria.sdk.net.apply.v2.loginReg.resp.RespThirdLogin;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import host.server.StandInServer;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * G1-G4: the health, ring sleep, mine and sport pages as the main screen shows them, after the
 * stand-in watch or ring has synced its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthPagesTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void emptyTables() {
        DbCfgUtil.getDbCfgUtil().init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();
        try (Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name like 'com_app_cy_mtkwatch_%'", null)) {
            while (tables.moveToNext()) db.execSQL("delete from " + tables.getString(0));
        }
    }

    @After
    public void stop() throws Exception {
        controller.pause().stop().destroy();
        unbind();
        server.stop();
    }

    @Test
    public void healthCardsShowTodaysSyncedValuesAndOpenTheirHistory() throws Exception {
        StandInWatch watch = startSynced(new StandInWatch(MAC), 0);
        int steps = daySteps(watch, 0);
        RecyclerView cards = activity.findViewById(R.id.rcy_cardView);
        assertEquals(8, cards.getAdapter().getItemCount());
        // calories come in 1/1000 kcal, distance in metres
        assertEquals(String.valueOf(steps / 25), text(R.id.tv_today_calorie));
        assertEquals(String.format(Locale.US, "%.2f", steps * 7 / 10 / 1000f), text(R.id.tv_today_distance));

        TimeUnitUserBean unit = SharedPrefereceUnitUser.read();
        unit.setUnitCN(false);
        SharedPrefereceUnitUser.save(unit);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_UNIT);
        idle(500);
        assertEquals(String.format(Locale.US, "%.2f", steps * 7 / 10 / 1000f * 0.621371f), text(R.id.tv_today_distance));
        assertEquals("3.1mi", text(R.id.tv_target_distance));
        unit.setUnitCN(true);
        SharedPrefereceUnitUser.save(unit);

        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_layout).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalorieHistory.class.getName(), history.getComponent().getClassName());
        ListView rows = Robolectric.buildActivity(CalorieHistory.class, history).setup().get().findViewById(R.id.lvList);
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("    " + steps / 25 + " Kcal"));
    }

    @Test
    public void ringSleepPageShowsTheNightsStagesScoreAndDetails() throws Exception {
        startSynced(StandInWatch.ring(MAC), 1);
        showTab(1);
        // the night 23:00-07:00: deep 280, light 130, REM 60, awake 10 min in 2 wakings
        assertEquals("Night sleep：7 h 50 min", text(R.id.tvDaySleepCount));
        assertEquals(String.valueOf(SleepUtils.calSleepScore(280, 130, 60, 2)), text(R.id.tvScore));
        RecyclerView details = activity.findViewById(R.id.recyclerViewSleepDetail);
        assertEquals(6, details.getAdapter().getItemCount());

        // the first part lasts in the state of the second and begins the evening before
        View stages = activity.findViewById(R.id.npSleepStateAreaView);
        tap(stages, stages.getWidth() * 0.1f);
        assertEquals("23:00 ~ 00:30", text(R.id.tvDataDate));
        assertEquals("Deep sleep 1 h 30 min", text(R.id.tvDataType));

        details.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepScoreInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(2, info.getIntExtra("type", 0));

        ((ViewGroup) activity.findViewById(R.id.npDateTypeSelectView)).getChildAt(2).performClick();
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sleepColumnView).getVisibility());
        assertEquals("Average total sleep", ((TextView) details.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void minePageShowsProfileAndThirtyDayAveragesAndLogsOut() throws Exception {
        SpMap.setUserNickName("Bob");
        StandInWatch watch = startSynced(new StandInWatch(MAC), 0);
        String token = oneKeyLogin("13800001234");
        AccountMap.setAccountToken(token);
        showTab(3);
        assertEquals("Bob", text(R.id.tv_mine_nickname));
        long sum = 0;
        for (int d = 0; d < 7; d++) sum += daySteps(watch, d);
        assertEquals(String.valueOf(sum / 7), text(R.id.tv_step_value_2));
        assertEquals(String.format(Locale.US, "%.2f", (int) (sum * 40 / 7d) / 1000f), text(R.id.tv_step_value_3));

        activity.findViewById(R.id.rl_mine_info).performClick();
        assertEquals("com.app.cy.common.main.mine.activity.UserInfoActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        idle(100);
        activity.findViewById(R.id.btnLogOut).performClick();
        String sure = activity.getString(pack.common.cy.R.string.sureLogOut);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(pack.common.cy.R.id.dialog_message);
            if (message != null && sure.contentEquals(message.getText())) {
                dialog.findViewById(pack.common.cy.R.id.dialog_right).performClick();
            }
        }
        for (int i = 0; i < 300 && AccountMap.isLogin(); i++) idle(20);
        assertNull(AccountMap.getAccountToken());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogOut).getVisibility());
        TokenManager.setToken(token);
        int[] error = {0};
        new EvroRiaV2(server.url).changeToken(new CyResponseListener<CyRespDataV2>() {
            @Override
            public void onSuccess(CyRespDataV2 resp) {
                error[0] = -1;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
            }
        });
        for (int i = 0; i < 300 && error[0] == 0; i++) idle(20);
        assertEquals(10002, error[0]);
    }

    @Test
    public void sportPageShowsTodayAndListsTheWorkouts() throws Exception {
        StandInWatch watch = startSynced(new StandInWatch(MAC), 0);
        int steps = daySteps(watch, 0);
        showTab(1);
        assertEquals(String.valueOf(steps), text(R.id.tvStep));
        assertEquals(String.format(Locale.US, "%.2f km", steps * 7 / 10 / 1000f), text(R.id.tvDistance));
        assertEquals(steps / 25 + " Kcal", text(R.id.tvCalorie));

        activity.findViewById(R.id.tvSportHistory).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportHistoryListActivity.class.getName(), list.getComponent().getClassName());
        ListView rows = Robolectric.buildActivity(SportHistoryListActivity.class, list).setup().get().findViewById(R.id.lvList);
        assertEquals(watch.sports.size(), rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("0:10    Workout type 5"));
    }

    /**
     * The device was bound before: the main screen connects to it and syncs.
     */
    private StandInWatch startSynced(StandInWatch device, int devType) throws Exception {
        unbind();
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInGattDevice.setPhoneBluetooth(app, true);
        SpMap.Device.setMac(MAC);
        SpMap.Device.setDevType(devType);
        SpMap.Device.doBindAction();
        BtManager.getInstance().bindDevice(new BleDevice(device.device.getName(), MAC));
        boolean[] synced = {false};
        ObjObserver.ObjListener listener = (type, obj) -> synced[0] |= type == ObjType.STOP_SYNC_ALL;
        ObjObserver.getInstance().register(listener);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        for (int i = 0; i < 600 && !synced[0]; i++) idle(100);
        ObjObserver.getInstance().unRegister(listener);
        assertTrue(synced[0]);
        idle(1000);
        return device;
    }

    /**
     * Ends a link that an earlier test left up.
     */
    private static void unbind() throws Exception {
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(500);
    }

    private static int daySteps(StandInWatch watch, int day) {
        int steps = 0;
        for (int s : watch.steps[day]) steps += s;
        return steps;
    }

    private String oneKeyLogin(String phone) throws Exception {
        ReqOneKeyLogin req = new ReqOneKeyLogin();
        req.token = Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8));
        req.operator = "CM";
        req.opToken = Utils.MD5(req.token + req.operator);
        String[] token = {null};
        NetManagerV2.getInstance().NetManager().oneKeyLogin(req, new CyResponseListener<CyRespDataV2<RespThirdLogin>>() {
            @Override
            public void onSuccess(CyRespDataV2<RespThirdLogin> resp) {
                token[0] = resp.data.token;
            }
        });
        for (int i = 0; i < 300 && token[0] == null; i++) idle(20);
        return token[0];
    }

    private void showTab(int index) throws Exception {
        ((ViewPager) activity.findViewById(R.id.main_viewPage)).setCurrentItem(index);
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(View view, float x) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle(100);
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(5);
    }
}
