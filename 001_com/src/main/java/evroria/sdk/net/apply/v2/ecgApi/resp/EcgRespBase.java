/*
 * Shared base for ECG API responses, holding a status code string and an ok flag.
 */
package evroria.sdk.net.apply.v2.ecgApi.resp;

import java.io.Serializable;

public class EcgRespBase implements Serializable {
    public String StatusCode;
    public boolean ok;
}
