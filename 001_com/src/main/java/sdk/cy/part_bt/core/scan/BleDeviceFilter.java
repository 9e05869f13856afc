package sdk.cy.part_bt.core.scan;

/**
 * Decides which scanned devices BleScanner reports.
 */
public abstract class BleDeviceFilter<T> {
    public abstract boolean filter(T device);
}
