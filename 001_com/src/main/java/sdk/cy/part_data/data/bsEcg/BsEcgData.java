/*
 * Base object for the ECG patch data classes in this package; it extends BtData and adds one
 * BsEcgCommandEnum field, set after construction and printed by toString.
 */
package sdk.cy.part_data.data.bsEcg;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;

public class BsEcgData extends BtData {

    private BsEcgCommandEnum bsEcgCommandEnum;

    public BsEcgCommandEnum getBsEcgCommandEnum() {
        return bsEcgCommandEnum;
    }

    public void setBsEcgCommandEnum(BsEcgCommandEnum bsEcgCommandEnum) {
        this.bsEcgCommandEnum = bsEcgCommandEnum;
    }

    @Override
    public String toString() {
        return new StringBuffer("BsEcgData{")
                .append("bsEcgCommandEnum=").append(bsEcgCommandEnum)
                .append('}').toString();
    }
}
