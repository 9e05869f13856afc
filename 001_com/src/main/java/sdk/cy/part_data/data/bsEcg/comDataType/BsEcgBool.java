/*
 * Holds one immutable boolean as BsEcgData, fixed in the constructor, for a flag sent to the
 * patch.
 */
package sdk.cy.part_data.data.bsEcg.comDataType;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * A flag sent to the patch.
 */
public class BsEcgBool extends BsEcgData {

    private final boolean value;

    public BsEcgBool(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
