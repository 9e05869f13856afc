package sdk.cy.part_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import sdk.cy.part_data.data.BtDevType;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BsEcgUuid;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * B1 bind and connect, B2 reconnect, B3 unbind, B8 timeouts.
 */
public class DeviceLinkTest extends WatchLinkTestBase {

    /** A device offering only the given service. */
    static class BareDevice extends StandInGattDevice {
        BareDevice(String mac, UUID service, UUID write, UUID notify) {
            super(mac, "Other", true, advertising("Other"));
            BluetoothGattService s = addService(service);
            addCharacteristic(s, write, BluetoothGattCharacteristic.PROPERTY_WRITE);
            addCharacteristic(s, notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        }

        @Override
        protected void onWrite(UUID characteristic, byte[] value) {
        }
    }

    /** An ECG-typed device that writes down the write type and bytes of every write it gets. */
    static class WriteLog extends BareDevice {
        final List<String> writes = new ArrayList<>();

        WriteLog(String mac) {
            super(mac, BsEcgUuid.getNormalServiceUUID(), BsEcgUuid.getNormalWriteUUID(), BsEcgUuid.getNormalNotifyUUID());
        }

        @Override
        protected void onWrite(UUID characteristic, byte[] value) {
            // Each entry is "<write type> <hex bytes>". find looks up the characteristic so that
            // the write type the phone set on it can be read.
            writes.add(find(characteristic).getWriteType() + " " + BtDataUtil.byte2HexStr(value));
        }
    }

    @Test
    public void bindAndConnectTellsTheDeviceTypeApart() {
        connect(new StandInWatch(MAC));
        assertEquals(Arrays.asList(BtConnState.CONNECTING, BtConnState.CONNECTED), states);
        assertTrue(bt.isBtConnected());
        assertEquals(BtDevType.WATCH_RING, bt.getBtDevType());
        assertTrue(watch.isNotifying(WristbandUuid.getNormalNotifyUUID()));
        assertTrue(watch.isNotifying(WristbandUuid.getFileTransNotifyUUID()));
        // Unbind comes before disconnect, and the next device is bound under its own MAC.
        bt.unBindDevice();
        bt.disConnectDevice();
        idle(100);

        String ecg = "C0:11:22:33:44:66";
        // Constructing the device is enough to make it reachable, so no reference is kept.
        new BareDevice(ecg, BsEcgUuid.getNormalServiceUUID(), BsEcgUuid.getNormalWriteUUID(), BsEcgUuid.getNormalNotifyUUID());
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("Other", ecg));
        bt.connectDevice(ecg);
        idle(1500);
        assertTrue(bt.isBtConnected());
        assertEquals(BtDevType.BS_ECG, bt.getBtDevType());
        bt.disConnectDevice();
        idle(100);

        String other = "C0:11:22:33:44:77";
        // Random UUIDs match neither the watch nor the ECG service.
        BareDevice unknown = new BareDevice(other, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        states.clear();
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("Other", other));
        bt.connectDevice(other);
        idle(1500);
        // The states list mixes enum values and the text "notSupport": the unknown device is
        // reported unsupported, the link ends in CONNEXCEPTION, and the device is left
        // disconnected.
        assertEquals(Arrays.asList(BtConnState.CONNECTING, "notSupport", BtConnState.CONNEXCEPTION), states);
        assertFalse(unknown.isConnected());
    }

    @Test
    public void reconnectsAfterTheBackOffDelay() {
        // BackDelayHelper needs the manager before it can reconnect after a dropped link.
        BackDelayHelper.getInstance().setBtManager(bt);
        connect(new StandInWatch(MAC));
        watch.dropLink();
        // 900 ms after the drop there is still no link. By 2500 ms the link is back, which agrees
        // with a first back-off of 1000 ms.
        idle(900);
        assertFalse(watch.isConnected());
        idle(1600);
        assertTrue(bt.isBtConnected());

        // Turning the phone's Bluetooth off moves the state to STATE_OFF. Turning it on again
        // reconnects within 2500 ms.
        StandInGattDevice.setPhoneBluetooth(app, false);
        idle(100);
        assertEquals(BtConnState.STATE_OFF, bt.getBtConnState());
        StandInGattDevice.setPhoneBluetooth(app, true);
        idle(2500);
        assertTrue(bt.isBtConnected());
    }

    @Test
    public void findsARingWithoutCachedNameByScanning() {
        // A ring whose name is not cached, so the manager has to find it by scanning. It is built
        // with platform 3 and the given advertising bytes.
        StandInWatch ring = new StandInWatch(MAC, "CY Ring", false, StandInWatch.RING_FUNCTIONS, 3, new byte[]{3, 3, (byte) 0xF0, (byte) 0xFF});
        connect(ring);
        assertTrue(bt.isBtConnected());
        WristbandCommandManager.getFunction();
        idle(10);
        assertEquals(3, last(WristbandFunction.class).getDevicePlatform());
    }

    @Test
    public void aMalformedMacIsTurnedAway() {
        // A lowercase MAC is refused before any state is reported, so the states list stays empty.
        bt.connectDevice(MAC.toLowerCase());
        idle(1500);
        assertTrue(states.isEmpty());
    }

    @Test
    public void aScanThatFoundNothingLeavesNoListenerBehind() {
        String first = "C0:11:22:33:44:A1";
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("CY Ring", first));
        bt.connectDevice(first);
        // 26 seconds pass with no device present, so the scan for the first ring ends without
        // finding it.
        idle(26000);
        // the first ring shows up while the phone scans for another one
        StandInWatch old = new StandInWatch(first, "CY Ring", false, StandInWatch.RING_FUNCTIONS, 3, new byte[0]);
        String second = "C0:11:22:33:44:B1";
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("CY Ring", second));
        bt.connectDevice(second);
        idle(1500);
        // The first ring appears while the manager scans for the second. It must not be connected,
        // which shows the first scan left no listener behind.
        assertFalse(old.isConnected());
    }

    @Test
    public void eachSendWritesWithItsOwnTypeAndHexTextAsBytes() {
        String mac = "C0:11:22:33:44:88";
        WriteLog device = new WriteLog(mac);
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("Other", mac));
        bt.connectDevice(mac);
        idle(1500);
        BaseConnService service = bt.getBaseConnService();
        UUID s = BsEcgUuid.getNormalServiceUUID(), w = BsEcgUuid.getNormalWriteUUID();
        // The forms without a service and characteristic go to the ECG device's normal write
        // characteristic. "WithResp" uses WRITE_TYPE_DEFAULT and the others use
        // WRITE_TYPE_NO_RESPONSE.
        service.sendByByte(new byte[]{1});
        idle(10);
        service.sendByByteWithResp(new byte[]{2});
        idle(10);
        service.sendByByte(s, w, new byte[]{3});
        idle(10);
        service.sendByByteWithResp(s, w, new byte[]{4});
        idle(10);
        // The hex text "0A0B" is written as the two bytes 0x0A 0x0B, as the log entry shows.
        service.sendByString(s, w, "0A0B");
        idle(10);
        int none = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, resp = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        assertEquals(Arrays.asList(none + " 01", resp + " 02", none + " 03", resp + " 04", none + " 0A0B"), device.writes);
    }

    @Test
    public void unbindClearsTheMacAndStaysDisconnected() {
        connect(new StandInWatch(MAC));
        bt.unBindDevice();
        bt.disConnectDevice();
        idle(100);
        assertNull(BtSDK.getBindMac());
        assertFalse(watch.isConnected());
        // After two minutes there is still no reconnect to the unbound watch, and the state stays
        // CONNEXCEPTION.
        idle(120_000);
        assertFalse(watch.isConnected());
        assertEquals(BtConnState.CONNEXCEPTION, bt.getBtConnState());
    }

    @Test
    public void bindMacSurvivesARestart() {
        bt.bindDevice(new sdk.cy.part_bt.device.BleDevice("CY Watch", MAC));
        // Re-initialising BtSDK reads the bound MAC back, so the bind outlives the in-memory
        // state.
        BtSDK.init(app, new sdk.cy.part_sdk.cfg.BtConfig());
        assertEquals(MAC, BtSDK.getBindMac());
    }

    @Test
    public void unansweredCommandIsReportedAsItsTimeout() {
        connect(new StandInWatch(MAC));
        // The watch stays silent on battery requests, so only the timeout can end the wait.
        watch.silent.add(WristbandCommandEnum.DEVICE_BATTERY);
        WristbandCommandManager.getBattery();
        // No timeout by 1900 ms but one by 2100 ms: the battery command's wait lies in that range.
        // Its command byte is 0x04.
        idle(1900);
        assertTrue(timeouts.isEmpty());
        idle(200);
        WristbandTimeout timeout = timeouts.get(0);
        assertEquals(WristbandCommandEnum.DEVICE_BATTERY, timeout.getWristbandCommandEnum());
        assertEquals(0x04, timeout.getCommand());

        // a task's own response time is used for its command, and an answer stops the wait
        timeouts.clear();
        watch.silent.add(WristbandCommandEnum.DEVICE_TYPE);
        // DEVICE_TYPE gets a 50 ms wait and is not answered. AUTH_BIND keeps its default wait and
        // is answered.
        WristbandDataSyncHelper.getInstance().with(Arrays.asList(
                new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setRespTimeout(50),
                new WristbandTaskInfo(WristbandCommandEnum.AUTH_BIND))).startSync(new RecordingSync());
        idle(100);
        // One timeout within 100 ms, and still one after five more seconds, so the answered
        // AUTH_BIND never times out.
        assertEquals(1, timeouts.size());
        idle(5000);
        assertEquals(1, timeouts.size());
    }
}
