package sdk.cy.part_sdk.callback;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Progress of a WristbandDataSyncHelper run: the task sent, the share of tasks sent, each
 * task's reply (or timeout, with null data) and the end.
 */
public abstract class WristbandDataSyncCallback {

    public void onTaskData(boolean isTimeout, WristbandTaskInfo taskInfo, WristbandData data) {
    }

    public void onCurrentTask(WristbandTaskInfo taskInfo) {
    }

    public abstract void onProgress(float progress);

    public abstract void onSuccess();

    public abstract void onFailure();
}
