package sdk.cy.part_data.data.wristband.version;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Firmware version, the Software Revision String of the device information service.
 */
public class WristbandFirmware extends WristbandData {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
