package com.app.cy.common.ble;

import com.app.cy.common.cache.RAMCache;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Task lists of a sync.
 */
public class TaskUtils {

    /**
     * The list SyncHelper builds for the device's last function list.
     */
    public static List<WristbandTaskInfo> createBaseTaskList() {
        return SyncHelper.getInstance().createBaseTaskList(BtSDK.getContext(), BleHelper.getInstance().getWristbandFunction());
    }

    /**
     * A detail request for each record of the sport summary whose details were not synced yet
     * (RAMCache.syncSportDetails); empty without a summary.
     */
    public static List<WristbandTaskInfo> loadSportDetailTask(WristbandDeviceSportData sportData) {
        List<WristbandTaskInfo> list = new ArrayList<>();
        if (sportData == null) return list;
        for (DeviceSportPart part : sportData.getDeviceSportPartList()) {
            if (!RAMCache.getInstance().syncSportDetails.contains(part.startTime + "_" + part.sportType)) {
                list.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_DETAIL,
                        new DeviceSportDetailReq(part.startTime, part.sportType)).setTaskInfo("运动详情数据"));
            }
        }
        return list;
    }
}
