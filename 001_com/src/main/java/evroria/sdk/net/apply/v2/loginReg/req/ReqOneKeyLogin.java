/*
 * Request body for one-key login that holds two token strings and an operator value.
 */
package evroria.sdk.net.apply.v2.loginReg.req;

import java.io.Serializable;

public class ReqOneKeyLogin implements Serializable {
    public String token;
    public String opToken;
    public String operator;
}
