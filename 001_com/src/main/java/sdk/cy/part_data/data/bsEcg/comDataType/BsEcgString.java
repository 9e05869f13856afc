package sdk.cy.part_data.data.bsEcg.comDataType;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * A text sent to or read from the patch.
 */
public class BsEcgString extends BsEcgData {

    private final String value;

    public BsEcgString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
