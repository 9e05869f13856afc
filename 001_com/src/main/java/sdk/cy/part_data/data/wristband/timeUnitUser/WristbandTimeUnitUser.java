/*
 * A mutable bean with one getter and setter per field and no checks between them. codeTimeUnitUser
 * fills it from command 08: it reads the two flags as equal-to-1 tests, sex as an index into
 * WristbandSex.values() and the remaining numbers as unsigned bytes.
 */
package sdk.cy.part_data.data.wristband.timeUnitUser;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandSex;

/**
 * Time format, unit system and the user: 24-hour clock, metric (CN) units, blood pressure
 * baseline, heart rate alarm limit, sex, height (cm), weight (kg), age.
 */
public class WristbandTimeUnitUser extends WristbandData {

    private boolean time24;
    private boolean unitCN;
    private int baseBPH;
    private int baseBPL;
    private int hrLim;
    /**
     * Defaults to MAN, so an unfilled object reports a sex instead of null; setSex still accepts
     * null.
     */
    private WristbandSex sex = WristbandSex.MAN;
    /**
     * When parsed, these come from single unsigned bytes, so they lie in 0..255; for example, byte
     * 0xAF gives height 175.
     */
    private int height;
    private int weight;
    private int age;

    public boolean isTime24() { return time24; }

    public void setTime24(boolean time24) { this.time24 = time24; }

    public boolean isUnitCN() { return unitCN; }

    public void setUnitCN(boolean unitCN) { this.unitCN = unitCN; }

    public int getBaseBPH() { return baseBPH; }

    public void setBaseBPH(int baseBPH) { this.baseBPH = baseBPH; }

    public int getBaseBPL() { return baseBPL; }

    public void setBaseBPL(int baseBPL) { this.baseBPL = baseBPL; }

    public int getHrLim() { return hrLim; }

    public void setHrLim(int hrLim) { this.hrLim = hrLim; }

    public WristbandSex getSex() { return sex; }

    public void setSex(WristbandSex sex) { this.sex = sex; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public int getWeight() { return weight; }

    public void setWeight(int weight) { this.weight = weight; }

    public int getAge() { return age; }

    public void setAge(int age) { this.age = age; }
}
