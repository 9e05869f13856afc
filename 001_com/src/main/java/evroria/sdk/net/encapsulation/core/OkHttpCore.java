package evroria.sdk.net.encapsulation.core;

import android.util.Log;

import evroria.sdk.net.encapsulation.core.safe.SslContextFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpCore {

    private static HashSet<String> hosts = new HashSet<>();

    /**
     * Keyed by URL, so a later request to the same URL replaces the earlier entry. cancel then
     * reaches only the most recent call. Entries are removed by cancel and when their call ends
     * or fails. Requests on several threads change it, so it is a concurrent map.
     */
    private static Map<String, Call> callHashMap = new ConcurrentHashMap<>();

    static {
        hosts.add("dail.vendor.example");
        hosts.add("api.openweathermap.org");
        hosts.add("customer.vendor.example");
    }

    public static void cancel(String url) {
        try {
            if (callHashMap != null && callHashMap.containsKey(url)) {
                Call call = callHashMap.get(url);
                if (call != null) {
                    call.cancel();
                }
                callHashMap.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST asynchronously and returns at once. The call is stored before enqueue so that
     * the event listener's removal, which runs when the call ends, always comes after the put and
     * leaves no stale entry.
     */
    public static void postRequest(String url, Callback callback, RequestBody requestBody, Map<String, String> headers) {

        Call call = createClient().newCall(packRequestData(url, requestBody, headers));
        callHashMap.put(url, call);
        call.enqueue(callback);
    }

    /**
     * Blocks until the response arrives. The caller gets the open Response and is responsible for
     * closing it.
     */
    public static Response postRequest(String url, FormBody requestBody) throws IOException {
        Call call = createClient().newCall(packRequestData(url, requestBody));
        callHashMap.put(url, call);
        return call.execute();
    }

    /**
     * Passing a null body makes packRequestData leave the builder at its default method, so this
     * sends a GET.
     */
    public static Response getRequest(String url) throws IOException {
        Call call = createClient().newCall(packRequestData(url, null));
        callHashMap.put(url, call);
        return call.execute();
    }

    /**
     * Enqueues the GET and returns immediately. The callback is invoked on OkHttp's dispatcher
     * thread, not on the caller's thread.
     */
    public static void getRequestSync(String url, Callback callback) {
        Call call = createClient().newCall(packRequestData(url, null));
        callHashMap.put(url, call);
        call.enqueue(callback);
    }

    public static void getRequestSync(String url, Callback callback, Map<String, String> headers) {
        Call call = createClient().newCall(packRequestData(url, null, headers));
        callHashMap.put(url, call);
        call.enqueue(callback);
    }

    /**
     * Posts the body without custom headers and blocks for the response, like the form-body
     * postRequest.
     */
    public static Response uploadFile(String url, RequestBody fileBody) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(fileBody)
                .build();
        Call call = createClient().newCall(request);
        callHashMap.put(url, call);
        return call.execute();
    }

    public static void uploadFile(String url, RequestBody fileBody, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(fileBody)
                .build();
        Call call = createClient().newCall(request);
        callHashMap.put(url, call);
        call.enqueue(callback);
    }

    private static Request packRequestData(String url, RequestBody requestBody) {
        return packRequestData(url, requestBody, null);
    }

    /**
     * A null body yields a GET, and any other body yields a POST. Header entries with null values
     * are skipped. If addHeader throws, for example on an illegal header character, the loop stops
     * and the request is still built with the headers added so far.
     */
    private static Request packRequestData(String url, RequestBody requestBody, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (requestBody != null) {
            builder.post(requestBody);
        }
        try {
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null) {
                        builder.addHeader(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    /**
     * Builds a new client for every request, so calls share no connection pool or dispatcher. Each
     * timeout is 60 * 1000 ms, which is 60 seconds.
     */
    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .sslSocketFactory(SslContextFactory.getDefaultSSLSocketFactory())
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .eventListener(new EventListener() {
                    @Override
                    public void callEnd(Call call) {
                        // Removes by value rather than by URL key. When a newer call has replaced
                        // an older one under the same URL, the older call ending leaves the newer
                        // entry in place.
                        callHashMap.values().remove(call);
                    }

                    @Override
                    public void callFailed(Call call, IOException ioe) {
                        callHashMap.values().remove(call);
                    }
                })
                .hostnameVerifier(new HostnameVerifier() {
                    // Only hosts from the whitelist are accepted
                    @Override
                    public boolean verify(String hostName, SSLSession session) {
                        Log.e("hostName", hostName);
                        // Both checks must pass: the host must match an entry in the set exactly,
                        // and the platform's default verifier must accept the session's
                        // certificate. Any other host name is rejected outright.
                        if (hosts.contains(hostName)) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
                        }
                        return false;
                    }
                })
                .build();
    }

}
