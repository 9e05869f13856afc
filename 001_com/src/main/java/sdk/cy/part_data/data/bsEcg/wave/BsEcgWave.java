/*
 * Carries one live wave frame's bytes; the array is stored and returned by reference, never
 * copied.
 */
package sdk.cy.part_data.data.bsEcg.wave;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * A live wave frame as received.
 */
public class BsEcgWave extends BsEcgData {

    private byte[] byteList;

    public byte[] getByteList() {
        return byteList;
    }

    public void setByteList(byte[] byteList) {
        this.byteList = byteList;
    }
}
