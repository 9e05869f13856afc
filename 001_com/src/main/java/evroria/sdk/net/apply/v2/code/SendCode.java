/*
 * Send-code request that adds the receiving account; phone() and email() create instances with
 * accountType preset to "phone" or "email".
 */
package evroria.sdk.net.apply.v2.code;

/**
 * 发送验证码
 */
public class SendCode extends SendCodeLogin {
    /**
     * 收码信息
     */
    public String account;

    public SendCode(String accountType) {
        super(accountType);
    }

    public static SendCode phone(){
        return new SendCode("phone");
    }

    public static SendCode email(){
        return new SendCode("email");
    }
}
