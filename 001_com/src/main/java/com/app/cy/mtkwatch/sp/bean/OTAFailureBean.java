package com.app.cy.mtkwatch.sp.bean;

/**
 * A firmware update that failed, kept so it can be run again (ReOTAActivity).
 */
public class OTAFailureBean {
    public String failureOTAMac;
    public int devPlatform;
    public String newOTAUrl;
    public String newOTAVersion;
    public String markEN;
    public String markZH;
    public String failureDevVersion;
}
