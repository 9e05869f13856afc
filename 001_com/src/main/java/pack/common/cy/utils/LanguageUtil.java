package pack.common.cy.utils;

import java.util.Locale;

import sdk.cy.part_data.enums.wristband.WristbandLangEnum;

/**
 * The phone's language, as the watch and the server texts know it.
 */
public class LanguageUtil {

    /**
     * Any Chinese locale.
     */
    public static boolean isCN() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The watch language for the phone's locale; English for one the watch lacks.
     */
    public static WristbandLangEnum getLanguageEnum() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (isCN()) {
            String tag = locale.toString();
            boolean traditional = tag.contains("#Hant") || tag.contains("TW") || tag.contains("HK") || tag.contains("MO");
            return traditional ? WristbandLangEnum.ZH_TW : WristbandLangEnum.ZH;
        }
        if ("he".equals(lang)) {
            lang = "iw";
        } else if ("id".equals(lang)) {
            lang = "in";
        }
        try {
            return WristbandLangEnum.valueOf(lang.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return WristbandLangEnum.EN;
        }
    }
}
