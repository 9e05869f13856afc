package evroria.sdk.net.apply.v2.bind;

import java.io.Serializable;

/**
 * 一键登录绑定
 */
public class BindOneKeyLogin implements Serializable {
    /**
     * 登录类型:手机=phone,邮箱=email ; 此时参数固定为phone
     */
    public String loginType;

    /**
     * 上面登录验证token
     */
    public String tempToken;

    /**
     * 上面登录token
     */
    public String token;

    /**
     * 上面登录运营商
     */
    public String operator;

    /**
     * 上面登录的认证token
     */
    public String opToken;
}
