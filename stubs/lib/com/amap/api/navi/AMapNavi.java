// Stand-in for AMap navigation: a straight route between the two points, driven along at the emulator speed.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** startNavi type of the simulated drive (type 1, GPS, is driven along the route here too). */
    public static final int EMULATOR = 2;
    private static final long TICK_MS = 1000;
    private static AMapNavi instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    private boolean callBackText = true;
    private int emulatorSpeed = 60;
    private int routeId;
    private NaviLatLng from;
    private NaviLatLng to;
    private double travelled = -1; // metres along the route while navigating, -1 otherwise
    private int naviType;

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    static AMapNavi current() {
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        main.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Kept, but a straight route has no parallel road to report. */
    public void addParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.add(listener);
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    /** With the inner voice there is no speech here; the texts still reach listeners if callBackText. */
    public void setUseInnerVoice(boolean useInnerVoice, boolean callBackText) {
        this.callBackText = !useInnerVoice || callBackText;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
        return calculate(start, end);
    }

    public boolean calculateRideRoute(NaviLatLng start, NaviLatLng end) {
        return calculate(start, end);
    }

    /** From the first start point to the first end point; the strategy changes nothing on a straight route. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, int strategy) {
        return calculate(from == null || from.isEmpty() ? null : from.get(0), to == null || to.isEmpty() ? null : to.get(0));
    }

    /**
     * Unlike AMap, which plans routes over its road network, this stub needs only two distinct
     * points. It fails with error 1 and no route id when either point is null or the two coincide.
     * Otherwise it takes the great-circle line between them as the route and gives it the next
     * route id.
     */
    private boolean calculate(NaviLatLng start, NaviLatLng end) {
        boolean ok = start != null && end != null && distance(start, end) > 0;
        from = ok ? start : null;
        to = ok ? end : null;
        int[] ids = ok ? new int[]{++routeId} : new int[0];
        AMapCalcRouteResult result = new AMapCalcRouteResult(ids, ok ? 0 : 1);
        main.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                if (ok) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(result);
                } else {
                    l.onCalculateRouteFailure(1);
                    l.onCalculateRouteFailure(result);
                }
            }
        });
        return ok;
    }

    /** Starts moving along the calculated route, one update a second; false without a route. */
    public boolean startNavi(int type) {
        if (from == null || travelled >= 0) {
            return false;
        }
        naviType = type;
        travelled = 0;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        text("Start, " + (int) distance(from, to) + " m to go");
        main.post(this::tick);
        return true;
    }

    /**
     * Unlike AMap, where route time depends on the road and not only on a set speed, each tick
     * here moves the position a fixed emulatorSpeed / 3.6 metres along the line, about 16.7 m at
     * the default 60 km/h. The time left is the remaining metres over that same speed, so 1000 m
     * left gives 60 s.
     */
    private void tick() {
        double total = distance(from, to);
        double left = Math.max(0, total - travelled);
        NaviLatLng here = position();
        int timeLeft = (int) (left / (emulatorSpeed / 3.6));
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(new AMapNaviLocation(here, emulatorSpeed, System.currentTimeMillis()));
            l.onNaviInfoUpdate(new NaviInfo(here, (int) left, timeLeft));
        }
        if (left <= 0) {
            travelled = -1;
            text("Arrived");
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
                if (naviType == EMULATOR) {
                    l.onEndEmulatorNavi();
                }
            }
            return;
        }
        travelled += emulatorSpeed / 3.6 * TICK_MS / 1000;
        main.postDelayed(this::tick, TICK_MS);
    }

    private void text(String text) {
        if (callBackText) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onGetNavigationText(1, text);
            }
        }
    }

    NaviLatLng start() {
        return from;
    }

    NaviLatLng end() {
        return to;
    }

    /** Where navigation is now, null when not navigating. */
    NaviLatLng position() {
        if (travelled < 0) {
            return null;
        }
        double f = Math.min(1, travelled / distance(from, to));
        return new NaviLatLng(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * f,
                from.getLongitude() + (to.getLongitude() - from.getLongitude()) * f);
    }

    /** Great-circle distance in metres. */
    static double distance(NaviLatLng a, NaviLatLng b) {
        double la1 = Math.toRadians(a.getLatitude());
        double la2 = Math.toRadians(b.getLatitude());
        double dla = la2 - la1;
        double dlo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
