// Stand-in for AMap navigation's route calculation result.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int[] routeid;
    private final int errorCode;

    public AMapCalcRouteResult(int[] routeid, int errorCode) {
        this.routeid = routeid;
        this.errorCode = errorCode;
    }

    /** 0 when a route was found */
    public int getErrorCode() {
        return errorCode;
    }
}
