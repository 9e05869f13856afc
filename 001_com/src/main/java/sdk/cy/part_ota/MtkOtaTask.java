/*
 * Pushes the firmware file through the WristbandOtaHelper singleton and forwards its success,
 * progress and failure to the callback, tagged as MTK. The device is not handed to the push and is
 * used only when reporting.
 */
package sdk.cy.part_ota;

import java.util.HashMap;

import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;

class MtkOtaTask extends BaseOtaTask {

    @Override
    public void startOta() {
        if (!canStart()) {
            return;
        }
        if (running) {
            return;
        }
        running = true;
        // Kept so onSuccess can log the elapsed time in whole seconds, so 65400 ms logs as 65.
        startTime = System.currentTimeMillis();


        WristbandOtaPushPara otaPushPara = new WristbandOtaPushPara();
        otaPushPara.setFilePath(filePath);
        WristbandOtaHelper.getInstance().startPush(otaPushPara, new WristbandDialOrWallPushCallback() {
            @Override
            public void onSuccess() {
                running = false;
                if (callback != null) {
                    callback.onSuccess(device, CyOTAPlatform.MTK);
                }
                long l = System.currentTimeMillis();
                CYLog.logAndSave("OTA结束：" + l);
                CYLog.logAndSave("OTA用时:" + (l - startTime) / 1000 + "秒");
            }

            @Override
            public void onProgress(float progress, int MaxSize, int SentSize) {
                if (callback != null) {
                    // The helper's progress value is forwarded unchanged, while MaxSize and
                    // SentSize are not passed on.
                    callback.onProgress(progress, device, CyOTAPlatform.MTK);
                }
            }

            @Override
            public void onFailure(int errorCode, int opsCode) {
                // Failure clears running so another start is accepted, and reports a map holding
                // errorCode and opsCode.
                running = false;
                if (callback != null) {
                    HashMap<String, Object> errorMap = new HashMap<>();
                    errorMap.put("errorCode", errorCode);
                    errorMap.put("opsCode", opsCode);
                    callback.onError(device, CyOTAPlatform.MTK, errorMap);
                }
            }
        });
    }
}
