/*
 * Carries one WristbandLangEnum value fixed at construction; there is no setter, so a different
 * language needs a new object.
 */
package sdk.cy.part_data.data.wristband.lang;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandLangEnum;

/**
 * The language the watch shows.
 */
public class WristbandLang extends WristbandData {

    private final WristbandLangEnum lang;

    public WristbandLang(WristbandLangEnum lang) {
        this.lang = lang;
    }

    public WristbandLangEnum getLang() {
        return lang;
    }
}
