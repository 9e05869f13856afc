/*
 * A sync callback for tests. Each report becomes one line in events, in the order it arrives, such
 * as "task DEVICE_TYPE", "timeout DEVICE_TYPE", "progress 0.5", "success" or "failure". Every
 * reply that carries data is also kept in replies.
 */
package sdk.cy.part_sdk;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/** Writes down what a sync reports, in order; keeps each task's reply. */
class RecordingSync extends WristbandDataSyncCallback {
    final List<String> events = new ArrayList<>();
    final List<WristbandData> replies = new ArrayList<>();

    @Override
    public void onCurrentTask(WristbandTaskInfo task) {
        events.add("task " + task.getWristbandCommandEnum());
    }

    @Override
    public void onTaskData(boolean isTimeout, WristbandTaskInfo task, WristbandData data) {
        events.add((isTimeout ? "timeout " : "data ") + task.getWristbandCommandEnum());
        // A timed-out task has no reply, so only non-null data is kept.
        if (data != null) replies.add(data);
    }

    @Override
    public void onProgress(float progress) {
        events.add("progress " + progress);
    }

    @Override
    public void onSuccess() {
        events.add("success");
    }

    @Override
    public void onFailure() {
        events.add("failure");
    }
}
