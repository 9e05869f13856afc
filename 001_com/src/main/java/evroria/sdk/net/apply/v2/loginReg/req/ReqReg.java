/*
 * Registration request that combines an account, a code, the chosen password and the account type.
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import java.io.Serializable;

public class ReqReg implements Serializable {
    public String account;
    public String code;
    public String password;
    public String accountType;
}
