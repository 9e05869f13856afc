package sdk.cy.part_data.data.wristband.camera;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;

/**
 * The state of the phone's camera screen, told to the watch.
 */
public class WristbandCamera extends WristbandData {

    private final WristbandCameraEnum cameraEnum;

    public WristbandCamera(WristbandCameraEnum cameraEnum) {
        this.cameraEnum = cameraEnum;
    }

    public WristbandCameraEnum getCameraEnum() {
        return cameraEnum;
    }
}
