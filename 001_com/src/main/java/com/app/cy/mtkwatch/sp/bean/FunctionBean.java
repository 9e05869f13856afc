/*
 * Holds what the bound device offers: feature flags, its platform code and its screen resolution.
 * Most are private with setters, and only some have getters; the last three flags are public
 * fields written and read directly. Every flag starts false and the platform starts at 0.
 */
package com.app.cy.mtkwatch.sp.bean;

/**
 * What the bound device offers, as its function list reported it.
 */
public class FunctionBean {
    /**
     * All false until set, so a feature counts as absent before the function list is applied.
     */
    private boolean bo, bp, temp, dial, distance, hr, sleep;
    private boolean moreScreenLive, contactSync, jxBtSppConn, customDial;
    /**
     * 1 MTK, 2 JX, 3 HUIDING, 4 JL BLE; 0 unknown.
     */
    private int devicePlatform;
    private int deviceResolution;
    /**
     * Public fields with no accessors; like the rest they start false.
     */
    public boolean sportRecord;
    public boolean calorie;
    public boolean bleMusicControl;

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public boolean isBp() {
        return bp;
    }

    public void setBp(boolean bp) {
        this.bp = bp;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public void setDial(boolean dial) {
        this.dial = dial;
    }

    public boolean isDistance() {
        return distance;
    }

    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    public boolean isHr() {
        return hr;
    }

    public void setHr(boolean hr) {
        this.hr = hr;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public void setMoreScreenLive(boolean moreScreenLive) {
        this.moreScreenLive = moreScreenLive;
    }

    public void setContactSync(boolean contactSync) {
        this.contactSync = contactSync;
    }

    public void setJxBtSppConn(boolean jxBtSppConn) {
        this.jxBtSppConn = jxBtSppConn;
    }

    public void setCustomDial(boolean customDial) {
        this.customDial = customDial;
    }

    /**
     * Returns 0, the unknown case, until setDevicePlatform is called; callers compare it against 1
     * to 4.
     */
    public int getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(int devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setDeviceResolution(int deviceResolution) {
        this.deviceResolution = deviceResolution;
    }
}
