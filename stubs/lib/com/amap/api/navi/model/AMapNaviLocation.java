// Stand-in for AMap navigation's position fix.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float speed;
    private final long time;

    public AMapNaviLocation(NaviLatLng coord, float speed, long time) {
        this.coord = coord;
        this.speed = speed;
        this.time = time;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public long getTime() {
        return time;
    }
}
