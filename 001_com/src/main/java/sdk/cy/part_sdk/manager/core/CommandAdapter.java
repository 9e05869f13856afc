/*
 * Passes a wristband task straight to WristbandTaskDispatcher.executeTask and returns its boolean
 * result.
 */
package sdk.cy.part_sdk.manager.core;

import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public class CommandAdapter {

    public static boolean explainTranslation(WristbandTaskInfo info) {
        return WristbandTaskDispatcher.executeTask(info);
    }
}
