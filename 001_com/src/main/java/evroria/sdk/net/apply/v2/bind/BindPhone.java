package evroria.sdk.net.apply.v2.bind;

/**
 * 手机号绑定
 */
public class BindPhone extends BindCommon{
    /**
     * 手机号
     */
    public String phone;

}
