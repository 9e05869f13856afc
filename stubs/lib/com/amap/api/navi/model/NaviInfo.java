// Stand-in for AMap navigation's progress report.
package com.amap.api.navi.model;

public class NaviInfo {
    private final NaviLatLng coord;
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(NaviLatLng coord, int pathRetainDistance, int pathRetainTime) {
        this.coord = coord;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
