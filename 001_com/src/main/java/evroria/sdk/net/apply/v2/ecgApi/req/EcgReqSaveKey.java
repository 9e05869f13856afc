/*
 * Serializable request body that pairs a key string with a mac string.
 */
package evroria.sdk.net.apply.v2.ecgApi.req;

import java.io.Serializable;

public class EcgReqSaveKey implements Serializable {
    public String key;//序列号
    public String mac;//字符串
}
