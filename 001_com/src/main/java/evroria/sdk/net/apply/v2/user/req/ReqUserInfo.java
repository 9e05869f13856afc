/*
 * User info request that carries an id and a nickname.
 */
package evroria.sdk.net.apply.v2.user.req;

import java.io.Serializable;

public class ReqUserInfo implements Serializable {
    public String id;
    public String nickname;
}
