/*
 * Third-party login result that holds a bind flag and a token string.
 */
package evroria.sdk.net.apply.v2.loginReg.resp;

import java.io.Serializable;

public class RespThirdLogin implements Serializable {
    public boolean bind;
    public String token;
}
