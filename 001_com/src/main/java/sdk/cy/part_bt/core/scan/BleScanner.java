/*
 * Runs a single app-wide Android BLE scan in low-latency mode and turns each system result into a
 * BleDevice. Each device goes through the optional filter, then to every registered ScanListener.
 * Scan failures, or a start without a usable adapter, reach the listeners as an error code. The
 * scanner field doubles as the running flag, and startScan/stopScan are guarded by it.
 */
package sdk.cy.part_bt.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.concurrent.CopyOnWriteArraySet;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;

/**
 * The one BLE scan of the app, shared by every listener; the filter, when set, decides which
 * devices are reported.
 */
public class BleScanner {

    /** Logs every device seen. */
    public static boolean isDebug = false;

    private static final BleScanner instance = new BleScanner();

    /**
     * The copy-on-write set lets listeners register or unregister while a callback is iterating,
     * and it ignores duplicate registrations.
     */
    private final CopyOnWriteArraySet<ScanListener> listeners = new CopyOnWriteArraySet<>();
    private BleDeviceFilter<BleDevice> filter;
    /**
     * Non-null exactly while a scan is running; isScan, startScan and stopScan all read it under
     * the instance lock.
     */
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // Prefers the name in the advertising record and falls back to the system device name,
            // which may still be null.
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
            BleDevice device = new BleDevice(name, result.getDevice().getAddress(), result.getRssi(), record != null ? record.getBytes() : null);
            if (isDebug) CYLog.log("scan " + device);
            // With no filter set, every device seen is reported.
            if (filter != null && !filter.filter(device)) return;
            for (ScanListener listener : listeners) listener.onScan(device);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clearing the field makes isScan false and lets a later startScan begin a fresh scan.
            scanner = null;
            for (ScanListener listener : listeners) listener.onFailure(errorCode);
        }
    };

    public static BleScanner getInstance() {
        return instance;
    }

    public void setBleDeviceFilter(BleDeviceFilter<BleDevice> filter) {
        this.filter = filter;
    }

    public void registerScanListener(ScanListener listener) {
        listeners.add(listener);
    }

    public void unRegisterScanListener(ScanListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isScan() {
        return scanner != null;
    }

    public synchronized void startScan() {
        // A second start while scanning is ignored, so the callback is never registered twice.
        if (scanner != null) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        // A missing adapter or one with Bluetooth off both end here, and listeners get
        // SCAN_FAILED_INTERNAL_ERROR instead of a scan.
        if (leScanner == null) {
            CYLog.logAndSave("蓝牙未打开，不能扫描");
            for (ScanListener listener : listeners) listener.onFailure(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanner = leScanner;
        CYLog.log("startScan");
        // Passing null as the filter list scans for everything, so all filtering happens in the
        // callback.
        leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    public synchronized void stopScan() {
        if (scanner == null) return;
        CYLog.log("stopScan");
        scanner.stopScan(scanCallback);
        scanner = null;
    }
}
