/*
 * User profile returned by the server, with contact fields, last login details and a pwd flag;
 * times are kept as strings.
 */
package evroria.sdk.net.apply.v2.user.resp;

import java.io.Serializable;

public class RespUserInfo implements Serializable {
    public String id;
    public String nickname;
    public String avatar;
    public String lastLoginTime;
    public String lastLoginIp;
    public String language;
    public boolean pwd;
    public String created;
    public String phone;
    public String email;
}
