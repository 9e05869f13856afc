/*
 * Request body for a third-party login whose constructor builds authCode only from the openid, as
 * MD5(openid + MD5(openid)).
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import evroria.sdk.net.apply.v2.Utils;

import java.io.Serializable;

public class ReqGoogleLogin implements Serializable {
    public String openid;
    public String authCode;

    public ReqGoogleLogin(String openid) {
        this.openid = openid;
        // For example, openid "abc" hashes the string "abc" followed by the hash of "abc", so
        // equal openids always yield equal authCodes.
        this.authCode = Utils.MD5(openid + Utils.MD5(openid));
    }
}
