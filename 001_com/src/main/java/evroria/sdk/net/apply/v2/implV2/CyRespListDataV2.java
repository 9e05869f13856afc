/*
 * Same envelope as the single-payload variant, except that data holds a List of T items instead of
 * one value.
 */
package evroria.sdk.net.apply.v2.implV2;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyResp;

import java.util.List;

public class CyRespListDataV2<T> extends CyResp {
    public boolean success;
    public String errorCode;
    public List<T> data;
}
