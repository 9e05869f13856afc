/*
 * Battery report for the ECG patch, made of a level flag and a value to refresh with. Both are
 * plain ints that default to 0, and nothing here checks their range.
 */
package sdk.cy.part_data.data.bsEcg.battery;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * 电量
 */
public class BsEcgBattery extends BsEcgData {

    private int level;  //0代表低电量  1代表高电量，需要去刷新
    private int refreshValue;       //需要刷新的电量值


    public int getLevel() {
        return level;
    }

    public int getRefreshValue() {
        return refreshValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRefreshValue(int refreshValue) {
        this.refreshValue = refreshValue;
    }

    @Override
    public String toString() {
        // toString lists refreshValue before level, the reverse of the field order.
        return new StringBuffer("BsEcgBattery{")
                .append("refreshValue=").append(refreshValue)
                .append(", level=").append(level)
                .append('}').toString();
    }
}
