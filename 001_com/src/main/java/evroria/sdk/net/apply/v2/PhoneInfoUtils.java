/*
 * Static helpers that read device and app facts through Android APIs: the system locale, OS
 * release and model, the app's version, label and package name, screen resolution, and a
 * dp-to-pixel conversion. The methods share no state and each stands alone. The package-info
 * readers catch failures and return a fallback (0, "" or null) instead of throwing. getLang maps
 * the default locale's string form to a Language constant and logs that form. ReqHeader uses it
 * for its language header.
 */
package evroria.sdk.net.apply.v2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import evroria.sdk.net.log.EvroRiaLog;

import java.util.Locale;

/**
 * 工具类，封装了一些常用的操作
 */

class PhoneInfoUtils extends sdk.cy.part_extra.utils.PhoneInfoUtils {

    /**
     * 获取当前手机系统语言。
     *
     * @return 返回当前系统语言。例如：当前设置的是“中文-中国”，则返回“zh_CN”
     */
    public static String getSystemLanguage() {
        // Locale.toString joins language, country and any script with underscores, e.g. zh_CN, or
        // gives just the language when no country is set.
        return Locale.getDefault().toString();
    }

    public static Locale[] getSystemLanguageList() {
        // Returns every locale the runtime supports, not the user's chosen languages.
        return Locale.getAvailableLocales();
    }

    /**
     * 获取手机系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前版本 versionCode
     *
     * @param context 上下文
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the lookup throws NameNotFoundException, so callers get 0 rather than an
        // exception.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本 versionName
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        // Starts empty so a failed lookup yields ""; PackageInfo.versionName itself can still be
        // null when the manifest declares none.
        String versionName = "";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取APP名称
     */
    public static String getAppName(Context context) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource; getString(0) then throws, the
            // catch logs it, and null is returned.
            int labelRes = pi.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取应用包名
     */
    public static String getAppPackName(Context context) {
        // Null is returned only if getPackageName throws.
        String name = null;
        try {
            name = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 根据手机密度进行 单位换转
     * @param context 上下文
     * @param dipValue 要转换的值
     */
    public static float dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so a caller casting to int rounds to nearest: density 2.75 and 10 dp give 27.5
        // + 0.5 = 28.0. The float returned here is not rounded.
        return dipValue * scale + 0.5f;
    }

    /**
     * 获取手机真实分辨率
     *
     * @param context 上下文
     * @return String
     */
    public static String getScreenSize(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        DisplayMetrics dm;
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size; without a WindowManager the resource
        // display metrics are used instead.
        if (windowManager != null) {
            dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        // Width comes first, e.g. 分辨率:1080 X 2400.
        stringBuilder.append("分辨率:").append(dm.widthPixels).append(" X ").append(dm.heightPixels);
        return stringBuilder.toString();
    }
    /**
     * 获取语言
     */
    public static Language getLang(){
        Locale locale = Locale.getDefault();
        String language = locale.toString();
        EvroRiaLog.log("语言环境: -> toString() = "+locale.toString()+" , getLanguage() = "+locale.getLanguage());
        // Each prefix includes the underscore, so a bare locale such as zh or es with no country
        // fails every branch and returns en.
        if(language.startsWith("zh_")) {

            // Traditional Chinese is chosen by the #Hant script tag or region TW, HK or MO:
            // zh_CN_#Hant and zh_HK both give zh_TW_HK, while zh_CN gives zh.
            if( language.contains("#Hant") || language.contains("zh_TW")
            || language.contains("zh_HK") || language.contains("zh_MO")) {
                return Language.zh_TW_HK;
            }
            return Language.zh;
        }else if ( language.startsWith("es_")) {
            return Language.es;
        } else if ( language.startsWith("pt_")) {
            return Language.pt;
        } else if ( language.startsWith("fr_")) {
            return Language.fr;
        } else if ( language.startsWith("de_")) {
            return Language.de;
        } else if ( language.startsWith("ja_")) {
            return Language.jp;
        } else if ( language.startsWith("ru_")) {
            return Language.ru;
        } else if ( language.startsWith("pl_")) {
            return Language.pl;
        } else if ( language.startsWith("ko_")) {
            return Language.ko;
        } else if ( language.startsWith("ar_")) {
            return Language.ar;
        } else if ( language.startsWith("th_")) {
            return Language.th;
        } else if ( language.startsWith("tr_")) {
            return Language.tr;
        } else if ( language.startsWith("it_")) {
            return Language.it;
        } else if ( language.startsWith("fa_")) {
            return Language.fa;
        } else if ( language.startsWith("nl_")) {
            return Language.nl;
        } else if ( language.startsWith("iw_")) {
            return Language.iw;
        } else if ( language.startsWith("ro_")) {
            return Language.ro;
        } else if ( language.startsWith("da_")) {
            return Language.da;
        } else if ( language.startsWith("el_")) {
            return Language.el;
        } else if ( language.startsWith("cs_")) {
            return Language.cs;
        } else if ( language.startsWith("vi_")) {
            return Language.vi;
        } else if ( language.startsWith("uk_")) {
            return Language.uk;
        } else if ( language.startsWith("hi_")) {
            return Language.hi;
        } else if ( language.startsWith("in_")) {
            return Language.in_;
        }
        // Any language not listed, English included, falls through to en.
        return Language.en;
    }

}
