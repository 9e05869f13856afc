/*
 * Describes one switch change on the ECG patch: which index and whether it is on. The fields are
 * public and also have accessors. The two-argument constructor copies isOpen into ON, and the
 * empty constructor leaves index at 0 and ON at false.
 */
package sdk.cy.part_data.data.bsEcg.toggle;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * 开关的切换
 */
public class BsEcgToggle extends BsEcgData {

    public int index;
    public boolean ON;

    public int getIndex() {
        return index;
    }

    public boolean isON() {
        return ON;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setON(boolean on) {
        this.ON = on;
    }

    @Override
    public String toString() {
        return new StringBuffer("BsEcgToggle{")
                .append("index=").append(index)
                .append(", ON=").append(ON)
                .append('}').toString();
    }

    public BsEcgToggle(int index, boolean isOpen) {
        this.index = index;
        this.ON = isOpen;
    }

    public BsEcgToggle() {
    }
}
