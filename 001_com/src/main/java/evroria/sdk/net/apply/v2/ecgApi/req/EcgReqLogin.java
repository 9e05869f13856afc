/*
 * Serializable login request with a single ID string field.
 */
package evroria.sdk.net.apply.v2.ecgApi.req;

import java.io.Serializable;

public class EcgReqLogin implements Serializable {
    public String ID;//后台sn编号
}
