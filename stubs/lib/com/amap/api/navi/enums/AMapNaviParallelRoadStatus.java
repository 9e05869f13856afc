// Stand-in for AMap navigation's parallel road status: the stand-in's straight routes never report one.
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
}
