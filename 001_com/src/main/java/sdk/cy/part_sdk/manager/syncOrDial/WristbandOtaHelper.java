package sdk.cy.part_sdk.manager.syncOrDial;

import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/**
 * Runs a firmware push (CyOtaImpl) on the file channel; GattConnService calls next() on each
 * write success while the file is being written.
 */
public class WristbandOtaHelper {

    private static final WristbandOtaHelper instance = new WristbandOtaHelper();

    private final CyOtaImpl ota = new CyOtaImpl();
    private boolean pushing;

    public static WristbandOtaHelper getInstance() {
        return instance;
    }

    public void startPush(WristbandOtaPushPara para, WristbandDialOrWallPushCallback callback) {
        pushing = true;
        ota.startPush(para, callback);
    }

    public boolean isPushing() {
        return pushing;
    }

    /** false ends the push; the file is not written on. */
    public void setPushing(boolean pushing) {
        this.pushing = pushing;
        if (!pushing) ota.resetAndClear();
    }

    public boolean isOtaFileWriting() {
        return ota.isOtaFileWriting();
    }

    public void next() {
        ota.next();
    }
}
