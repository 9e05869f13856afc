package sdk.cy.part_sdk;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.cy.part_sdk.cfg.BtConfig;

/**
 * Holds what the link needs before BtManager is first used: the application Context, the
 * BtConfig and the MAC of the bound device, which is kept in SharedPreferences so the device is
 * found again after a restart. The Application calls init first thing in onCreate.
 */
public class BtSDK {

    private static final BtSDK instance = new BtSDK();
    private static final String PREFS = "cy_bt_sdk";
    private static final String KEY_BIND_MAC = "bind_mac";

    private Context context;
    private BtConfig btConfig;
    private String bindMac;

    private BtSDK() {
    }

    public static void init(Context context, BtConfig btConfig) {
        instance.context = context.getApplicationContext();
        instance.btConfig = btConfig;
        instance.bindMac = prefs().getString(KEY_BIND_MAC, null);
    }

    public static BtSDK getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    public static String getBindMac() {
        return instance.bindMac;
    }

    /** null unbinds. */
    public static void setBindMac(String mac) {
        instance.bindMac = mac;
        if (instance.context != null) prefs().edit().putString(KEY_BIND_MAC, mac).apply();
    }

    private static SharedPreferences prefs() {
        return instance.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public BtConfig getBtConfig() {
        return btConfig;
    }

    public void setBtConfig(BtConfig btConfig) {
        this.btConfig = btConfig;
    }
}
