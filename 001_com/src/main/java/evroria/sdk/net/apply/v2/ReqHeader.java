/*
 * Builds the signed HTTP header map sent with each request. init must run first to fill clientId
 * and appVersion; otherwise they stay null and sign skips them. getHeader adds fixed device
 * fields, the current token, a fresh nonce, a timestamp, timezone and language, and then signs the
 * map through sign and MD5. The token lives in a static field shared with TokenManager. The other
 * static fields keep the values from the most recent getHeader call.
 */
package evroria.sdk.net.apply.v2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import evroria.sdk.net.log.EvroRiaLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * (接口组)Http请求头
 */
class ReqHeader {
    private static final String clientType = "android";//客户端类型
    private static final String os = Build.VERSION.RELEASE;;//系统版本 ; 如:android.os.Build.VERSION.RELEASE
    private static final String model = Build.BRAND + "#" + Build.MODEL;//品牌#型号 ; 如:Redmi#Redwood
    /**
     * Prepended to the concatenated key=value pairs in sign before hashing.
     */
    private static final String key = "YOUR_HEADER_SIGN_KEY";//md5密钥 (md5为小写)

    private static String clientId = null;//手机唯一识别码

    private static String appVersion = null;//应用版本 ; 如:versionName#versionCode（示例1.0.0.3059#3059）

    private static String timestamp = null;//timestamp=System.currentTimeMillis()
    private static String timezone = null;
    private static String headerSign = null;
    private static String language = null;
    private static String customerId = null;
    private static String nonce = null;
    private static String token = null;

    protected static String getToken() {
        return token;
    }

    protected static void setToken(String token) {
        ReqHeader.token = token;
    }

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        clientId = GetDeviceId.getDeviceId(context);
        // Stored as versionName#versionCode; if both lookups fail this becomes "#0".
        ReqHeader.appVersion = PhoneInfoUtils.getVersionName(mContext)+"#"+PhoneInfoUtils.getVersionCode(mContext);
    }

    private void debug() {
    }

    public static HashMap getHeader() {
        HashMap<String,String>map=new HashMap<String,String>();
        map.put("clienttype",clientType);
        map.put("clientid", clientId);
        map.put("model",model);
        map.put("os",os);

        // TokenManager.getToken reads this class's own token field back, so the value is
        // unchanged; the header gets a token entry only when it is non-empty.
        token= TokenManager.getToken();
        if(!TextUtils.isEmpty(token))map.put("token", token);

        map.put("version",appVersion);
        map.put("nonce", nonce=UUID.randomUUID().toString());
        map.put("timestamp", timestamp=""+System.currentTimeMillis()); // 毫秒数
        // getRawOffset ignores daylight saving, and integer division truncates toward zero:
        // UTC+5:30 gives 5 and UTC-3:30 gives -3.
        int timezone_num = TimeZone.getDefault().getRawOffset()/3600000;
        map.put("timezone", timezone=""+timezone_num);
        // Stores the string form of the Language constant returned by getLang.
        map.put("language", language=""+ PhoneInfoUtils.getLang());// 语言简称:"zh",
        // customerId is not assigned anywhere in this class, so it goes in as null and sign leaves
        // it out.
        map.put("customerId", customerId);//前置机(客户ID)
        // sign runs before headersign is inserted, so the signature covers every other entry but
        // not itself.
        map.put("headersign", headerSign = sign(map));//签名
        return  map;
    }

    public static String sign(HashMap<String, String>map) {
        // 步骤 1:将map的key按字母顺序排列
        Map<String, String> sortedMap = new TreeMap<>(map);
        // 只记录key，避免token等敏感值写入日志
        EvroRiaLog.log("sortedMap = "+ new Gson().toJson(sortedMap.keySet()));
        // 步骤 2:获取到有值的key=value数据组合
        StringBuilder builder = new StringBuilder();
        // TreeMap orders keys by case-sensitive String order. Pairs are joined with no separator,
        // and empty or null values are skipped: clientid=a, clienttype=android and os="" become
        // clientid=aclienttype=android.
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)) {
                builder.append(key);
                builder.append("=");
                builder.append(value);
            }
        }
        String mv = builder.toString();
        EvroRiaLog.log("mv length = "+ mv.length());
        // 步骤 3:对组合的整体进行 MD5 加密
        return MD5(key+mv);
    }

    public static String MD5(String input) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which on Android is UTF-8.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // For a byte argument, %02x formats negative values as unsigned, so each byte
                // gives exactly two lowercase hex digits and the result has 32 characters.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned only when the MD5 algorithm is unavailable.
        return null;
    }


}
