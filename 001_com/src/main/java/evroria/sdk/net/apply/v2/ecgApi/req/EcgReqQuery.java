/*
 * Serializable query body that limits a search by start and end time strings.
 */
package evroria.sdk.net.apply.v2.ecgApi.req;

import java.io.Serializable;

public class EcgReqQuery implements Serializable {
    public String measureTimeEnd;//（时间）yyyy - MM - dd HH:mm:ss
    public String measureTimeStart;
}
