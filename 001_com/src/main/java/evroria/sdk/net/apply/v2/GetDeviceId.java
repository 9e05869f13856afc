/*
 * Reads the device's ANDROID_ID string from the secure settings through the given context.
 */
package evroria.sdk.net.apply.v2;

import android.content.Context;
import android.provider.Settings;

class GetDeviceId {

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
