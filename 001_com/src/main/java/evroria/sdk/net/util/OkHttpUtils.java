/*
 * Logs an OkHttp request and its response through EvroRiaLog.logAndSave, and getOkHttpReqRespInfo
 * logs the request taken from the call before the response. Request logging reads the URL, method,
 * headers, content type and body. Values of authentication and cookie headers are replaced by ***
 * and the body is reported only by its character count. Exceptions thrown while reading are caught
 * and logged instead of reaching the caller.
 */
package evroria.sdk.net.util;

import android.text.TextUtils;

import evroria.sdk.net.log.EvroRiaLog;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求帮助类
 */
public class OkHttpUtils {

    /**
     * 统一响应请求
     * @param call http请求对象
     * @param response Response对象
     * @param respData Body数据（可能为null）
     */
    public static void getOkHttpReqRespInfo(Call call, Response response, String respData){
        getReqInfo(call);
        getResInfo(response, respData);

    }

    /**
     * 获取请求信息
     * @param call http对象
     */
    public static void getReqInfo(Call call){
        try {
            Request request = call.request();
            String url = request.url().toString();
            String method = request.method();
            Headers head = request.headers();
            String requestBody = null;
            MediaType type = null;
            // This inner try stops a failure while copying the body from skipping the URL, header
            // and type lines below, and requestBody then stays null.
            try {
                Charset charset = StandardCharsets.UTF_8;
                RequestBody body = request.body();
                if(body == null){
                    EvroRiaLog.logAndSave("HTTP RequestBody = NULL ");
                }else{
                    type = body.contentType();
                    if (type != null) {
                        // The charset named in the content type is used, with UTF-8 when it names
                        // none, so "text/plain; charset=ISO-8859-1" is decoded as Latin-1.
                        charset = type.charset(StandardCharsets.UTF_8);
                    }
                    final Buffer buffer = new Buffer();
                    // The body is written into a new okio Buffer so it can be read back as a
                    // string.
                    body.writeTo(buffer);
                    requestBody = buffer.readString(charset);
                }
            }catch (Exception e){
                e.printStackTrace();
                EvroRiaLog.logAndSave("HTTP getReqInfo异常： "+e.getLocalizedMessage());
            }
            EvroRiaLog.logAndSave("HTTP 请求 url："+url+" ,method = "+method);
            EvroRiaLog.logAndSave("HTTP 请求head："+(head == null ? "无" : "\n"+maskHeaders(head)));
            EvroRiaLog.logAndSave("HTTP 请求type："+type);
            // 请求体可能含密码与验证码，只输出其长度
            EvroRiaLog.logAndSave("HTTP 请求body："+ (requestBody == null ? null : requestBody.length() + " 字符"));

        } catch (Exception e) {
            e.printStackTrace();
            EvroRiaLog.logAndSave("HTTP getReqInfo异常： "+e.getLocalizedMessage());
        }
    }

    /**
     * 输出请求头，认证与Cookie类请求头的值以***代替
     * @param headers 请求头
     */
    private static String maskHeaders(Headers headers){
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            // The name match ignores case, so "cookie" is masked as well, while the header name
            // itself is still printed.
            boolean masked = "Authorization".equalsIgnoreCase(name)
                    || "Proxy-Authorization".equalsIgnoreCase(name)
                    || "Cookie".equalsIgnoreCase(name)
                    || "Set-Cookie".equalsIgnoreCase(name);
            sb.append(name).append(": ").append(masked ? "***" : headers.value(i)).append('\n');
        }
        return sb.toString();
    }

    /**
     * 获取响应信息
     * @param response Response对象
     * @param respData Body数据（可能为null）
     */
    public static void getResInfo(Response response, String respData){
        try {
            int respCode = response.code();
            EvroRiaLog.logAndSave("HTTP 响应resp："+ response);
            // An empty or null respData prints a placeholder instead of the response text.
            EvroRiaLog.logAndSave("HTTP 响应code： " +respCode+" , 数据："+(TextUtils.isEmpty(respData)?"无（应该有异常）":respData));
        } catch (Exception e) {
            e.printStackTrace();
            EvroRiaLog.logAndSave("HTTP getResInfo异常： "+e.getLocalizedMessage());
        }
    }

}
