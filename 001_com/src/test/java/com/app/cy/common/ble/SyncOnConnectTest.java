package com.app.cy.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pack.common.cy.observer.ObjType.PROGRESS_SYNC;
import static pack.common.cy.observer.ObjType.START_SYNC_ALL;
import static pack.common.cy.observer.ObjType.STOP_SYNC_ALL;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.AUTH_BIND;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.BRIGHT_SCREEN;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.CLOCK_GET;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.STOP_SYNC_DATA;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.TOTAL_SPORT;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.server.StandInServer;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInEcgPatch;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * E3: the app starts bound to a stand-in device, connects and syncs it; the replies land in the
 * database and the stores, and the pages hear the sync start, progress and end. Base of the tests
 * of what runs with a connected device (E4-E6).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncOnConnectTest {

    static final String MAC = "C0:11:22:33:44:55";

    StandInServer server;
    Application app;
    ActivityController<MainActivity> controller;
    final List<ObjType> syncEvents = new ArrayList<>();
    private final ObjObserver.ObjListener listener = (type, obj) -> {
        if (type == START_SYNC_ALL || type == PROGRESS_SYNC || type == STOP_SYNC_ALL) syncEvents.add(type);
    };

    @After
    public void stopApp() {
        ObjObserver.getInstance().unRegister(listener);
        controller.pause().stop().destroy();
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(1);
        server.stop();
    }

    /** The app starts bound to device (devType as the add page stores it) and runs until its sync ends. */
    <T extends StandInGattDevice> T start(T device, int devType) throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        StandInGattDevice.setPhoneBluetooth(app, true);
        SpMap.Device.setName(device.device.getName());
        SpMap.Device.setMac(MAC);
        SpMap.Device.setBtMac(MAC);
        SpMap.Device.setDevType(devType);
        SpMap.Device.doBindAction();
        BtManager.getInstance().bindDevice(new BleDevice(device.device.getName(), MAC));
        ObjObserver.getInstance().register(listener);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSyncEnd();
        return device;
    }

    void awaitSyncEnd() {
        for (int i = 0; i < 300 && !syncEvents.contains(STOP_SYNC_ALL); i++) idle(1);
        idle(3);
    }

    static void idle(int tenths) {
        for (int i = 0; i < tenths; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void watchSyncLandsInTheStoresAndReachesThePages() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);

        assertEquals(START_SYNC_ALL, syncEvents.get(0));
        assertTrue(syncEvents.indexOf(PROGRESS_SYNC) > 0);
        assertEquals(Collections.singletonList(STOP_SYNC_ALL), syncEvents.subList(syncEvents.size() - 1, syncEvents.size()));
        assertFalse(BleHelper.getInstance().isSyncDataIng());
        assertEquals(STOP_SYNC_DATA, watch.received.get(watch.received.size() - 1));
        assertEquals(7, Collections.frequency(watch.received, TOTAL_SPORT));

        assertEquals(Arrays.stream(watch.steps[0]).sum(), StepServiceImpl.getInstance().findTodayStepData("0").step);
        assertEquals(1, SharedPrefereceFunction.read().getDevicePlatform());
        assertEquals(watch.getFirmwareVersion(), SpMap.getDeviceFirmware());
        assertEquals(Arrays.asList("12", "15", "800CFFFF"), RAMCache.getInstance().getAllDials());
        assertEquals(watch.battery, BleHelper.getInstance().wristbandBattery.getBattery());
        assertEquals(watch.cards.size(), BleHelper.getInstance().wristbandCardDataList.size());
        assertTrue(System.currentTimeMillis() - SpMap.getHandSyncTime() < 60_000);
    }

    @Test
    public void ringGetsItsShortListAndStaysARing() throws Exception {
        StandInWatch ring = start(StandInWatch.ring(MAC), 1);

        assertEquals(STOP_SYNC_DATA, ring.received.get(ring.received.size() - 1));
        assertFalse(ring.received.contains(AUTH_BIND));
        assertFalse(ring.received.contains(CLOCK_GET));
        assertEquals(2, Collections.frequency(ring.received, BRIGHT_SCREEN));
        assertEquals(1, SpMap.Device.getDevType());
    }

    @Test
    public void ecgPatchGetsItsOwnList() throws Exception {
        StandInEcgPatch patch = start(new StandInEcgPatch(MAC), 2);

        assertEquals(Arrays.asList(BsEcgCommandEnum.DEVICE_BATTERY, BsEcgCommandEnum.GET_EEKEY, BsEcgCommandEnum.SET_ACTION,
                BsEcgCommandEnum.DELETE_RECORD, BsEcgCommandEnum.DELETE_RECORD, BsEcgCommandEnum.DELETE_RECORD), patch.received);
        assertEquals(BtDataUtil.byte2HexStr(patch.eeKey), EcgMap.getEcgDev_ICKey());
        assertEquals(STOP_SYNC_ALL, syncEvents.get(syncEvents.size() - 1));
    }
}
