package evroria.sdk.net.encapsulation.core.cyImpl.response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import evroria.sdk.net.log.EvroRiaLog;

/**
 * Result of one request, called on the main thread. T is the response type the body is parsed
 * into, read from the listener's own type argument.
 */
public abstract class CyResponseListener<T> {

    /**
     * Set by EvroRiaV2.init; the default onError shows its toast with it.
     */
    public static Context context;

    public abstract void onSuccess(T t);

    /**
     * code: the server's error code, the HTTP status, or -1 when the request failed to go through.
     */
    public void onError(int code, String msg) {
        EvroRiaLog.logAndSave("请求失败 code = " + code + " , msg = " + msg);
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
