package sdk.cy.part_data.data.wristband.name;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The model name of the watch (the advertised name may differ).
 */
public class WristbandRealName extends WristbandData {

    private final String realName;

    public WristbandRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }
}
