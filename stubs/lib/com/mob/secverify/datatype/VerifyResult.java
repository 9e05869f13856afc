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

    /** Here: the phone number of this phone's SIM. */
    public String getToken() {
        return token;
    }

    /** A one-time id of this sign-in. */
    public String getOpToken() {
        return opToken;
    }

    /** The SIM's operator name. */
    public String getOperator() {
        return operator;
    }
}
