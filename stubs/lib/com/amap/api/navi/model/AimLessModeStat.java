// Stand-in for AMap navigation's AimLessModeStat: the stand-in's straight routes never report one.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
