package sdk.cy.part_bt.core.scan;

import sdk.cy.part_bt.device.BleDevice;

/**
 * Devices found by BleScanner (after its filter), or the scan's failure code.
 */
public interface ScanListener {
    void onScan(BleDevice bleDevice);

    void onFailure(int errorCode);
}
