/*
 * Shared serializable body for binding an email or phone, holding the temporary token, login type
 * and code.
 */
package evroria.sdk.net.apply.v2.bind;

import java.io.Serializable;

public class BindCommon implements Serializable {
    // tempToken
    public String tempToken;
    /**
     * 登录类型:手机=phone,邮箱=email
     */
    public String loginType;
    /**
     * 验证码
     */
    public String code;

}
