// Stand-in for the one-key login SDK's result: what the app's server exchanges for the phone number.
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    /** Here: Base64 of the phone number of this phone's SIM, which the app's server reads. */
    public String getToken() {
        return token;
    }

    /** The operator's proof of the token: md5(token + operator), lowercase hex. */
    public String getOpToken() {
        return opToken;
    }

    /** The SIM's operator name. */
    public String getOperator() {
        return operator;
    }
}
