/*
 * Login request body made of an account, its account type and a code.
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import java.io.Serializable;

public class ReqCodeLogin implements Serializable {
    public String account;
    public String accountType;
    public String code;
}
