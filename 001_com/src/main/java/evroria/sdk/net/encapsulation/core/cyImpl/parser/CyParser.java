/*
 * Turns an OkHttp response into one call on a CyResponseListener, posted to a shared main-looper
 * Handler. onResponse reads the body once and checks the HTTP status, then the v2 "success" flag,
 * then the v1 "code". Only after all three pass does Gson parse the body into the listener's type
 * argument.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.parser;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import evroria.sdk.net.log.EvroRiaLog;
import evroria.sdk.net.util.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a response body into the listener's type and calls it back on the main thread.
 * A v2 body with "success":false and a v1 body whose "code" is not 200 go to onError with the
 * server's code; a failed call gets -1, a body that does not parse -2.
 */
public class CyParser implements Callback {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final CyResponseListener listener;

    public CyParser(CyResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OkHttpUtils.getReqInfo(call);
        EvroRiaLog.logAndSave("HTTP 请求失败：" + e);
        error(-1, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept as a string for both logging and parsing.
        String body = response.body() == null ? null : response.body().string();
        OkHttpUtils.getOkHttpReqRespInfo(call, response, body);
        // A non-2xx status goes to onError with the HTTP code and its reason phrase, and the body
        // is not parsed.
        if (!response.isSuccessful()) {
            error(response.code(), response.message());
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A body that has both keys passes only when success is true and code is 200. A body
            // with neither key is parsed as a success.
            if (json.has("success") && !json.get("success").getAsBoolean()) {
                error(toInt(json.get("errorCode")), text(json.get("message")));
                return;
            }
            if (json.has("code") && json.get("code").getAsInt() != CyRespData.OK) {
                error(json.get("code").getAsInt(), text(json.get("msg")));
                return;
            }
            Object result = new Gson().fromJson(json, typeOf(listener));
            mainHandler.post(() -> listener.onSuccess(result));
        } catch (RuntimeException e) {
            EvroRiaLog.logAndSave("HTTP 解析失败：" + e);
            error(-2, e.getMessage());
        }
    }

    private void error(int code, String msg) {
        mainHandler.post(() -> listener.onError(code, msg));
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * errorCode may come as a number or a string. "1003" gives 1003, while a missing or
     * non-numeric value such as "E1" makes parseInt throw and gives -2.
     */
    private static int toInt(JsonElement element) {
        try {
            return Integer.parseInt(text(element));
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /**
     * The type argument of the listener's class, e.g. CyRespDataV2<String>; Object for a raw
     * listener.
     */
    private static Type typeOf(CyResponseListener listener) {
        // Only the direct superclass is read, so the type argument must be written on the
        // listener's own class.
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
