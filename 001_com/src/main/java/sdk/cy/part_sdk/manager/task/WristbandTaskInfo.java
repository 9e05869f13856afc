/*
 * Describes one request for a device, built for one of two command families. It holds a wristband
 * command with an optional ops type and payload, or a BsEcg command with an optional payload. Each
 * constructor sets one family's fields and nulls the other family's command and data, so the
 * non-null command enum shows which family a task belongs to. A free-text label and a response
 * timeout, 2000 by default, can be chained onto a new instance.
 */
package sdk.cy.part_sdk.manager.task;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

public class WristbandTaskInfo {

    /**
     * taskType starts as TYPE_WRISTBAND and no shown code assigns it, so toString is the only
     * reader and it reports 0 for every instance.
     */
    public static final int TYPE_WRISTBAND = 0;
    public static final int TYPE_BS_ECG = 1;
    public static final int TYPE_BOTH = 2;

    private int taskType = TYPE_WRISTBAND;
    private String taskInfo;

    private BsEcgCommandEnum bsEcgCommandEnum;
    private WristbandCommandEnum wristbandCommandEnum;

    private WristbandData wristbandData;
    private BsEcgData bsEcgData;
    private WristbandDataOpsType opsType;

    /**
     * Default used unless setRespTimeout replaces it, and the getter returns it as is.
     */
    private long respTimeout = 2000;

    /**
     * BsEcg command with no payload, so bsEcgData and opsType keep their null defaults.
     */
    public WristbandTaskInfo(BsEcgCommandEnum bsEcgCommandEnum) {
        this.bsEcgCommandEnum = bsEcgCommandEnum;
        this.wristbandCommandEnum = null;
        this.wristbandData = null;
    }

    public WristbandTaskInfo(BsEcgCommandEnum bsEcgCommandEnum, BsEcgData bsEcgData) {
        this.bsEcgCommandEnum = bsEcgCommandEnum;
        this.bsEcgData = bsEcgData;
        this.wristbandCommandEnum = null;
        this.wristbandData = null;
    }

    /**
     * Bare wristband command: opsType and wristbandData keep their null defaults.
     */
    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.bsEcgCommandEnum = null;
        this.bsEcgData = null;
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType opsType) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.opsType = opsType;
        this.bsEcgCommandEnum = null;
        this.bsEcgData = null;
    }

    /**
     * Payload without an ops type, so opsType stays null.
     */
    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandData wristbandData) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.wristbandData = wristbandData;
        this.bsEcgCommandEnum = null;
        this.bsEcgData = null;

    }

    /**
     * Fullest wristband form, with the command, ops type and payload all set.
     */
    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType opsType, WristbandData wristbandData) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.opsType = opsType;
        this.wristbandData = wristbandData;
        this.bsEcgCommandEnum = null;
        this.bsEcgData = null;
    }

    public BsEcgCommandEnum getBsEcgCommandEnum() {
        return bsEcgCommandEnum;
    }

    public BsEcgData getBsEcgData() {
        return bsEcgData;
    }

    public WristbandDataOpsType getOpsType() {
        return opsType;
    }

    public long getRespTimeout() {
        return respTimeout;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public WristbandData getWristbandData() {
        return wristbandData;
    }

    public void setBsEcgCommandEnum(BsEcgCommandEnum bsEcgCommandEnum) {
        this.bsEcgCommandEnum = bsEcgCommandEnum;
    }

    public void setBsEcgData(BsEcgData bsEcgData) {
        this.bsEcgData = bsEcgData;
    }

    public void setOpsType(WristbandDataOpsType opsType) {
        this.opsType = opsType;
    }

    /**
     * Returns this so setup can be chained, e.g. new
     * WristbandTaskInfo(cmd).setRespTimeout(5000).setTaskInfo("sync") in one expression.
     */
    public WristbandTaskInfo setRespTimeout(long respTimeout) {
        this.respTimeout = respTimeout;
        return this;
    }

    public WristbandTaskInfo setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
        return this;
    }

    /**
     * Plain setters like this return void and can't be chained, and they don't clear the other
     * family's fields.
     */
    public void setWristbandCommandEnum(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    public void setWristbandData(WristbandData wristbandData) {
        this.wristbandData = wristbandData;
    }

    @Override
    public String toString() {
        // bsEcgCommandEnum and bsEcgData are left out, so a BsEcg task prints null wristband
        // fields and taskType 0.
        StringBuffer sb = new StringBuffer("WristbandTaskInfo{");
        sb.append("taskType=").append(taskType);
        sb.append(", wristbandCommandEnum=").append(wristbandCommandEnum);
        sb.append(", opsType=").append(opsType);
        sb.append(", wristbandData=").append(wristbandData);
        sb.append(", taskInfo='").append(taskInfo).append('\'');
        sb.append(", respTimeout=").append(respTimeout);
        sb.append('}');
        return sb.toString();
    }
}
