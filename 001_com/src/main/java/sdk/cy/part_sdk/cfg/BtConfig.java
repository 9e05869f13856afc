package sdk.cy.part_sdk.cfg;

/**
 * Link settings: reconnect when Bluetooth comes back on and after the link drops, and how long
 * to wait for the timed-data replies (TIMING_HR, TIMING_DATA), in ms.
 */
public class BtConfig {

    private int timingDataTimeout = 3000;

    public boolean isAutoConnAfterBleEnable() {
        return true;
    }

    public boolean isAutoReConn() {
        return true;
    }

    public int getTimingDataTimeout() {
        return timingDataTimeout;
    }

    public void setTimingDataTimeout(int timingDataTimeout) {
        this.timingDataTimeout = timingDataTimeout;
    }
}
