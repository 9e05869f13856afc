package sdk.cy.part_data.data.wristband.timeout;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A command the watch did not answer in time: its code and the request's parameter (extra).
 */
public class WristbandTimeout extends WristbandData {

    private int command;
    private Object extra;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
