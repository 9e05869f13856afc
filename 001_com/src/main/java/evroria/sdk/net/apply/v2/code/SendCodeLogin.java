/*
 * Serializable request body for sending a verification code. The constructor fixes accountType,
 * and scene stays null until the caller sets it. The factories phone() and email() pass "phone" or
 * "email" to the constructor.
 */
package evroria.sdk.net.apply.v2.code;

import java.io.Serializable;

/**
 * 单个账号，无需设置type， 邮箱设置email
 */
public class SendCodeLogin implements Serializable {

    /**
     * 验证用途:验证码登录=emailLogin/phoneLogin，注册=email/phone，忘记密码=emailForget/phoneForget，验证绑定邮箱\手机=verifyEmail/verifyPhone
     */
    public String scene;

    /**
     * 账号类型，手机号phone，邮箱=email
     */
    public String accountType;

    public SendCodeLogin(String accountType) {
        this.accountType = accountType;
    }

    public static SendCodeLogin phone(){
        return new SendCodeLogin("phone");
    }

    public static SendCodeLogin email(){
        return new SendCodeLogin("email");
    }
}
