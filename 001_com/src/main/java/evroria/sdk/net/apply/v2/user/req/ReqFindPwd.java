/*
 * Password reset request with the account, new password, code and account type.
 */
package evroria.sdk.net.apply.v2.user.req;

import java.io.Serializable;

public class ReqFindPwd implements Serializable {
    public String account;
    public String password;
    public String code;
    public String accountType;
}
