/*
 * ECG response that carries a single savekey string alongside the inherited status fields.
 */
package evroria.sdk.net.apply.v2.ecgApi.resp;

public class EcgRespSaveKey extends EcgRespBase {
    public String savekey;
}
