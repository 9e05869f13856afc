/*
 * Logging base listener for the AMap navigator, implementing both its navigation and parallel-road
 * listener interfaces so one instance can be registered as both, as SmartNaviActivity does. Every
 * callback written here writes one "Navi -> name" line to CYLog, except the location and
 * single-argument navigation-text callbacks, which do nothing. A few callbacks also log their
 * argument. It holds no state, so each method stands alone and may be called in any order.
 * Subclasses override only the callbacks they act on and keep the logging for the rest.
 */
package com.app.cy.common.debug.navi;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.google.gson.Gson;

import sdk.cy.part_extra.log.CYLog;

/**
 * Abstract, so it is used only through a subclass; the anonymous one in SmartNaviActivity adds the
 * int-and-text navigation-text callback and the int-array route-success callback.
 */
public abstract class AMapNaviImplListener implements AMapNaviListener, ParallelRoadListener {
    @Override
    public void onInitNaviFailure() {
        CYLog.log("Navi -> onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        CYLog.log("Navi -> onInitNaviSuccess");
    }

    /**
     * The raw int is logged as passed, with no mapping to a name.
     */
    @Override
    public void onStartNavi(int i) {
        CYLog.log("Navi -> onStartNavi , i = " + i);
    }

    @Override
    public void onTrafficStatusUpdate() {
        CYLog.log("Navi -> onTrafficStatusUpdate");
    }

    /**
     * Writes nothing, so position updates leave no trace in the log unless a subclass overrides
     * this.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    /**
     * Also silent; SmartNaviActivity's subclass logs the two-argument form instead.
     */
    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onEndEmulatorNavi() {
        CYLog.log("Navi -> onEndEmulatorNavi");
    }

    @Override
    public void onArriveDestination() {
        CYLog.log("Navi -> onArriveDestination");
    }

    /**
     * This overload logs the failure code; the AMapCalcRouteResult overload below logs only its
     * name, so the code shows up in the log only through this one.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        CYLog.log("Navi -> onCalculateRouteFailure , i = " + i);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        CYLog.log("Navi -> onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        CYLog.log("Navi -> onReCalculateRouteForTrafficJam");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        CYLog.log("Navi -> onArrivedWayPoint , i = " + i);
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        CYLog.log("Navi -> onGpsOpenStatus , b = " + b);
    }

    /**
     * Builds a new Gson on each call and serializes the whole NaviInfo, so every update costs a
     * full reflection-based JSON pass and one long log line.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        CYLog.log("Navi -> onNaviInfoUpdate , naviInfo = " + new Gson().toJson(naviInfo));
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        CYLog.log("Navi -> updateCameraInfo");
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        CYLog.log("Navi -> updateIntervalCameraInfo");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        CYLog.log("Navi -> onServiceAreaUpdate");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        CYLog.log("Navi -> showCross");
    }

    @Override
    public void hideCross() {
        CYLog.log("Navi -> hideCross");
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        CYLog.log("Navi -> showModeCross");
    }

    @Override
    public void hideModeCross() {
        CYLog.log("Navi -> hideModeCross");
    }

    /**
     * Both showLaneInfo overloads log identical text, so the log cannot tell which one fired, and
     * neither the lane array nor the byte arrays are written.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        CYLog.log("Navi -> showLaneInfo");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        CYLog.log("Navi -> showLaneInfo");
    }

    @Override
    public void hideLaneInfo() {
        CYLog.log("Navi -> hideLaneInfo");
    }

    /**
     * The int and enum overloads of notifyParallelRoad log the same text, and neither logs its
     * argument.
     */
    @Override
    public void notifyParallelRoad(int i) {
        CYLog.log("Navi -> notifyParallelRoad");
    }

    /**
     * The array and single-object overloads log the same line, so facility counts and contents are
     * lost.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        CYLog.log("Navi -> OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        CYLog.log("Navi -> OnUpdateTrafficFacility");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        CYLog.log("Navi -> updateAimlessModeStatistics");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        CYLog.log("Navi -> updateAimlessModeCongestionInfo");
    }

    /**
     * The int argument is dropped; only the name is logged.
     */
    @Override
    public void onPlayRing(int i) {
        CYLog.log("Navi -> onPlayRing");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        CYLog.log("Navi -> onCalculateRouteSuccess");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        CYLog.log("Navi -> onCalculateRouteFailure");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        CYLog.log("Navi -> onNaviRouteNotify");
    }

    /**
     * Unlike onGpsOpenStatus, this drops its boolean, so the log does not show whether the signal
     * became weak or recovered.
     */
    @Override
    public void onGpsSignalWeak(boolean b) {
        CYLog.log("Navi -> onGpsSignalWeak");
    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
        CYLog.log("Navi -> notifyParallelRoad");
    }
}
