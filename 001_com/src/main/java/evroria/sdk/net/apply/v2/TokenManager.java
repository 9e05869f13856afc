/*
 * Public token access that writes to and reads back ReqHeader's shared static token, keeping a
 * local copy.
 */
package evroria.sdk.net.apply.v2;

public class TokenManager {
    static String token;
    public static String getToken() {
        token=ReqHeader.getToken();
        return token;
    }

    public static void setToken(String tk) {
        token=tk;
        ReqHeader.setToken(tk);
    }
}
