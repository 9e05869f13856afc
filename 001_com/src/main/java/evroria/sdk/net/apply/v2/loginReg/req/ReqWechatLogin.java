/*
 * Third-party login request that sends only a single code string.
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import java.io.Serializable;

public class ReqWechatLogin implements Serializable {
    public String code;
}
