/*
 * Wraps the patch's MAC address text as immutable BsEcgData, stored exactly as given without
 * checks.
 */
package sdk.cy.part_data.data.bsEcg.mac;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * The patch's MAC address "AA:BB:CC:DD:EE:FF".
 */
public class BsEcgMac extends BsEcgData {

    private final String mac;

    public BsEcgMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
