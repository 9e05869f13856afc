package evroria.sdk.net.apply.v2.bind;

/**
 * 邮箱绑定
 */
public class BindEmail extends BindCommon{

    /**
     * 邮箱:
     */
    public String email;

}
