package sdk.cy.part_extra.utils;

import android.os.Build;

/**
 * Phone facts; evroria.sdk.net.apply.v2.PhoneInfoUtils extends it with the rest.
 */
public class PhoneInfoUtils {

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
