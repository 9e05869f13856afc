/*
 * Password login request with an account, a password and the account's type.
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import java.io.Serializable;

public class ReqPwdLogin implements Serializable {
    public String account;
    public String password;
    public String accountType;
}
