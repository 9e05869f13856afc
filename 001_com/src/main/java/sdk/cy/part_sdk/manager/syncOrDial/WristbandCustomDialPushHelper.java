package sdk.cy.part_sdk.manager.syncOrDial;

import java.util.Arrays;

import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/**
 * Pushes a custom dial made by DialUtils: its background, then its thumbnail, the way
 * WristbandBasePushHelper pushes a dial file.
 */
public class WristbandCustomDialPushHelper extends WristbandBasePushHelper {

    private static final WristbandCustomDialPushHelper instance = new WristbandCustomDialPushHelper();

    public static WristbandCustomDialPushHelper getInstance() {
        return instance;
    }

    public void startPush(DialUtils.CustomDialFiles files, WristbandDialOrWallPushCallback callback) {
        startPush(Arrays.asList(files.wristbandDialPushParaImage, files.wristbandDialPushParaThumb), callback);
    }
}
