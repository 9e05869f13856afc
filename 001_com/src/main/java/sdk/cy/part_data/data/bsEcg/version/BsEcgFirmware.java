/*
 * Carries the patch firmware version as mutable BsEcgData; version stays null until setVersion is
 * called.
 */
package sdk.cy.part_data.data.bsEcg.version;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * The patch's firmware version.
 */
public class BsEcgFirmware extends BsEcgData {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
