/*
 * Keeps at most one pending wait per key, held both in a map and as a delayed Runnable on a
 * main-thread Handler. The before* methods open a wait, and onDataReceived and onMtuRequested
 * close it by the same key. Normal writes are keyed by the unsigned command code byte, the file,
 * MTU and ECG channels by fixed strings, and the firmware read by the characteristic UUID.
 * onConnectStateChanged drops every wait at once. All map access holds the instance lock, and a
 * fired Wait rechecks under that lock that it is still the current entry before it reports.
 */
package sdk.cy.part_sdk.manager.core;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * Response-timeout watch of the link. Every command packet, sport file request, firmware read,
 * MTU request and ECG patch frame starts a wait; the answer (a notification with the same
 * command code, the read value, the new MTU, the whole sport transfer, any patch frame) ends it.
 * A wait that runs out is reported through IntelMutualCallback.onTimeOut. A command packet waits
 * its task's time (setTmpResponseTimeout) or DEFAULT_TIMEOUT; the timed-data commands wait
 * BtConfig.getTimingDataTimeout.
 */
class ConnHelper {

    /**
     * Milliseconds, the unit Handler.postDelayed takes.
     */
    static final long DEFAULT_TIMEOUT = 2000;
    private static final String KEY_FILE = "file", KEY_MTU = "mtu", KEY_ECG = "ecg";

    /**
     * Replaced whenever getInstance is called with a different GattConnService, and the waits of
     * the old helper stay with that old object.
     */
    private static ConnHelper instance;
    /**
     * Static, so an override set through setTmpResponseTimeout holds across service instances
     * until the next timeoutOf for that command consumes it.
     */
    private static final Map<WristbandCommandEnum, Long> tmpTimeouts = new EnumMap<>(WristbandCommandEnum.class);

    private final GattConnService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keys mix Integer command codes, String constants and a UUID; watch on an existing key
     * replaces the earlier wait.
     */
    private final Map<Object, Wait> waits = new HashMap<>();

    private ConnHelper(GattConnService service) {
        this.service = service;
    }

    static synchronized ConnHelper getInstance(GattConnService service) {
        if (instance == null || instance.service != service) instance = new ConnHelper(service);
        return instance;
    }

    /** The wait for the next request of this command. */
    static synchronized void setTmpResponseTimeout(WristbandCommandEnum command, long timeout) {
        tmpTimeouts.put(command, timeout);
    }

    /**
     * The override is removed first, so it is used at most once, even for TIMING_HR and
     * TIMING_DATA, which ignore it in favour of the config value. Example:
     * setTmpResponseTimeout(X, 5000) followed by two writes of X gives waits of 5000 ms and then
     * 2000 ms.
     */
    private static synchronized long timeoutOf(WristbandCommandEnum command) {
        Long tmp = tmpTimeouts.remove(command);
        if (command == WristbandCommandEnum.TIMING_HR || command == WristbandCommandEnum.TIMING_DATA) {
            BtConfig config = BtSDK.getInstance().getBtConfig();
            return (config != null ? config : new BtConfig()).getTimingDataTimeout();
        }
        return tmp != null ? tmp : DEFAULT_TIMEOUT;
    }

    synchronized void beforeWrite(BtServiceCharacteristicUUID uuid, byte[] data) {
        UUID chara = uuid.getCharacteristicUUID();
        if (chara.equals(WristbandUuid.getNormalWriteUUID())) {
            // Masked to 0..255, so 0xA1 becomes 161 rather than -95, the same key onDataReceived
            // derives from the reply's first byte.
            int code = data[0] & 0xFF;
            watch(code, timeoutOf(WristbandCommandContainer.getInstance().get(code)), data, null);
        } else if (chara.equals(WristbandUuid.getFileTransWriteUUID()) && (data[1] == 0x41 || data[1] == 0x43)) {
            // Only file-channel writes whose second byte is 0x41 or 0x43 start the sport-file
            // wait; other file-channel writes, such as dial slices, are not timed here.
            watch(KEY_FILE, timeoutOf(WristbandCommandEnum.BIG_DATA), data, WristbandCommandEnum.BIG_DATA);
        } else if (chara.equals(BsEcgUuid.getNormalWriteUUID())) {
            // Any notification on the ECG notify characteristic ends this wait, whatever it
            // contains.
            watch(KEY_ECG, DEFAULT_TIMEOUT, data, null);
        }
    }

    synchronized void beforeRead(BtServiceCharacteristicUUID uuid) {
        if (uuid.getCharacteristicUUID().equals(WristbandUuid.softwareRevisionUUID)) {
            // The empty array gives onTimeOut a non-null value even though a read sends no bytes.
            watch(WristbandUuid.softwareRevisionUUID, timeoutOf(WristbandCommandEnum.EXT_READ_FIRMWARE), new byte[0], WristbandCommandEnum.EXT_READ_FIRMWARE);
        }
    }

    synchronized void beforeReqMtu() {
        watch(KEY_MTU, timeoutOf(WristbandCommandEnum.EXT_REQ_MTU), new byte[0], WristbandCommandEnum.EXT_REQ_MTU);
    }

    synchronized void onMtuRequested() {
        stop(KEY_MTU);
    }

    /** The link changed: nothing sent before is answered any more. */
    synchronized void onConnectStateChanged() {
        // Clearing the map alone would already make stale Waits return early in run; removing the
        // callbacks also keeps them from running at all.
        handler.removeCallbacksAndMessages(null);
        waits.clear();
    }

    synchronized void onDataReceived(BtServiceCharacteristicUUID uuid, byte[] data) {
        UUID chara = uuid.getCharacteristicUUID();
        if (chara.equals(WristbandUuid.getNormalNotifyUUID())) {
            // Any notification whose first byte equals a pending command code ends that wait,
            // whether or not it is really the reply.
            stop(data[0] & 0xFF);
        } else if (chara.equals(WristbandUuid.softwareRevisionUUID)) {
            stop(chara);
        } else if (chara.equals(WristbandUuid.getFileTransNotifyUUID())) {
            Wait wait = waits.get(KEY_FILE);
            if (wait == null) return;
            handler.removeCallbacks(wait);
            // a sport transfer still coming waits again from its last packet
            if (WristbandDataParserUtils.isReceivingSportData() || WristbandDataParserUtils.isReceivingSportDetail()) {
                // The same Wait is posted again with its original timeout, so the timer measures
                // silence since the last packet and not the length of the whole transfer.
                handler.postDelayed(wait, wait.timeout);
            } else {
                // Neither sport flag is set, so the transfer is over and the wait ends without
                // firing.
                waits.remove(KEY_FILE);
            }
        } else if (chara.equals(BsEcgUuid.getNormalNotifyUUID())) {
            stop(KEY_ECG);
        }
    }

    private void watch(Object key, long timeout, byte[] data, Object command) {
        // Only the newest request on a key is timed, so a command sent twice reports at most one
        // timeout.
        stop(key);
        Wait wait = new Wait(key, data, command, timeout);
        waits.put(key, wait);
        handler.postDelayed(wait, timeout);
    }

    private void stop(Object key) {
        Wait wait = waits.remove(key);
        if (wait != null) handler.removeCallbacks(wait);
    }

    private class Wait implements Runnable {
        final Object key;
        final byte[] data;
        final Object command;
        final long timeout;

        Wait(Object key, byte[] data, Object command, long timeout) {
            this.key = key;
            this.data = data;
            this.command = command;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            // A Wait that stop has already removed, or that a newer wait on the same key has
            // replaced, finds another entry or none and returns without reporting.
            synchronized (ConnHelper.this) {
                if (waits.get(key) != this) return;
                waits.remove(key);
            }
            // Runs after the lock is released. Command packets carry no command object, so their
            // log shows the sent bytes in hex.
            CYLog.logAndSave("响应超时 " + (command != null ? command : BtDataUtil.byte2HexStr(data)));
            IntelMutualCallback callback = service.getIntelMutualCallback();
            // With no callback set, the timeout is only logged.
            if (callback != null) callback.onTimeOut(data, command);
        }
    }
}
