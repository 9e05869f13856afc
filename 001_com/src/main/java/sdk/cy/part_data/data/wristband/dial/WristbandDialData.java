package sdk.cy.part_data.data.wristband.dial;

import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The dials on the watch and the one shown, as upper-case hex ids ("12", "800CFFFF").
 */
public class WristbandDialData extends WristbandData {

    private final String currentDialNumber;
    private final List<String> dialList;

    public WristbandDialData(String currentDialNumber, List<String> dialList) {
        this.currentDialNumber = currentDialNumber;
        this.dialList = dialList;
    }

    public String getCurrentDialNumber() {
        return currentDialNumber;
    }

    public List<String> getDialList() {
        return dialList;
    }
}
