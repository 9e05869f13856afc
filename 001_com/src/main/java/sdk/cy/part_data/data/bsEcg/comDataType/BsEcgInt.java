package sdk.cy.part_data.data.bsEcg.comDataType;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * A number sent to the patch (record index or offset).
 */
public class BsEcgInt extends BsEcgData {

    private final int value;

    public BsEcgInt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BsEcgInt{" + value + "}";
    }
}
