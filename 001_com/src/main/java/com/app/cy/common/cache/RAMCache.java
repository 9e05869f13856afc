package com.app.cy.common.cache;

import com.app.cy.common.net.entity.CyDialInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evroria.sdk.net.apply.entity.response.RespFirmware;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;

/**
 * What the app keeps in memory only: the connected device's dials and switches, the server's dial
 * list and newer firmware, the weather to send, and which sport details are stored.
 */
public class RAMCache {

    private static final RAMCache ramCache = new RAMCache();

    public static RAMCache getInstance() {
        return ramCache;
    }

    /**
     * "startTime_sportType" of each sport record whose details were synced.
     */
    public final Set<String> syncSportDetails = Collections.synchronizedSet(new HashSet<>());

    private List<String> allDials;
    private String currentDialName;
    private boolean brightScreenEnable;
    private boolean timHrEnable;
    private List<CyDialInfo> deviceNetAllDial;
    private RespFirmware lastDeviceFirmware;
    private List<WristbandWeatherData> wristbandWeatherDataList;

    /**
     * Forgets what was read from the device: dials, switches and the newer firmware found for it.
     */
    public void clearDeviceInfoCache() {
        allDials = null;
        currentDialName = null;
        brightScreenEnable = false;
        timHrEnable = false;
        lastDeviceFirmware = null;
    }

    public void clearSportSyncFlag() {
        syncSportDetails.clear();
    }

    public List<String> getAllDials() {
        return allDials;
    }

    public void setAllDials(List<String> allDials) {
        this.allDials = allDials;
    }

    public void setCurrentDialName(String currentDialName) {
        this.currentDialName = currentDialName;
    }

    public boolean isBrightScreenEnable() {
        return brightScreenEnable;
    }

    public void setBrightScreenEnable(boolean brightScreenEnable) {
        this.brightScreenEnable = brightScreenEnable;
    }

    public boolean isTimHrEnable() {
        return timHrEnable;
    }

    public void setTimHrEnable(boolean timHrEnable) {
        this.timHrEnable = timHrEnable;
    }

    public List<CyDialInfo> getDeviceNetAllDial() {
        return deviceNetAllDial;
    }

    public void setDeviceNetAllDial(List<CyDialInfo> deviceNetAllDial) {
        this.deviceNetAllDial = deviceNetAllDial;
    }

    public RespFirmware getLastDeviceFirmware() {
        return lastDeviceFirmware;
    }

    public void setLastDeviceFirmware(RespFirmware lastDeviceFirmware) {
        this.lastDeviceFirmware = lastDeviceFirmware;
    }

    public List<WristbandWeatherData> getWristbandWeatherDataList() {
        return wristbandWeatherDataList;
    }
}
