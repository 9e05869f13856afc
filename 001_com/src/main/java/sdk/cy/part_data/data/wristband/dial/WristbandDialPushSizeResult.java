package sdk.cy.part_data.data.wristband.dial;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The watch's answer on the file channel to a push step: opsType 2 answers the size (init)
 * frame, 4 the end frame; errorCode 0 means go on.
 */
public class WristbandDialPushSizeResult extends WristbandData {

    private final int opsType;
    private final int errorCode;

    public WristbandDialPushSizeResult(int opsType, int errorCode) {
        this.opsType = opsType;
        this.errorCode = errorCode;
    }

    public int getOpsType() {
        return opsType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "WristbandDialPushSizeResult{opsType=" + opsType + ", errorCode=" + errorCode + "}";
    }
}
