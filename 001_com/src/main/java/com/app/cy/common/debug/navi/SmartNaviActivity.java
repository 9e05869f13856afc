/*
 * Debug screen that plans and runs a route between two fixed coordinates with the AMap navigator.
 * initView gets the navigator instance, registers one logging listener for both navigation and
 * parallel-road events, and sets the start and end points; onDestroy unregisters it. The Walk,
 * Bike and Car buttons only record a mode in type. Start then sets an emulator speed and requests
 * a route of that mode. On route success the listener starts navigation at once, so the flow is:
 * initView, a mode choice (walk by default), Start, then the success callback.
 */
package com.app.cy.common.debug.navi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_extra.log.CYLog;

public class SmartNaviActivity extends TitleActivity {

    @BindView(R.id.etTarget)
    EditText etTarget;

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    /**
     * One-element start and end lists for the drive request, which takes lists while the walk and
     * ride requests take the single points.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();

    NaviLatLng mStartLatlng;
    NaviLatLng mEndLatlng;


    /**
     * Mode read by Start: 0 walk, 1 ride, 2 drive. It starts at 0, so pressing Start before any
     * mode button plans a walking route.
     */
    private int type = 0;

    @Override
    protected int loadLayout() {
        return R.layout.activity_smart_navi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // If getInstance throws, the rest of the block is skipped and mAMapNavi stays null, which
        // click checks before routing.
        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(aMapNaviImplListener);
            mAMapNavi.addParallelRoadListener(aMapNaviImplListener);
            mAMapNavi.setUseInnerVoice(true, true);
            // Cleared first so each list ends up holding just the one point added below.
            sList.clear();
            eList.clear();
            //初步加载的位置
            mStartLatlng = new NaviLatLng(39.894914, 116.322062);
            mEndLatlng = new NaviLatLng(39.903785, 116.383285);
            sList.add(mStartLatlng);
            eList.add(mEndLatlng);
        } catch (AMapException aMapException) {
            aMapException.printStackTrace();
        }

        // The map view gets the activity's saved state through onCreate, after the navigator
        // set-up above.
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The navigator is shared by the process, so this screen's listener leaves it with the screen.
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(aMapNaviImplListener);
            mAMapNavi.removeParallelRoadListener(aMapNaviImplListener);
        }
    }

    /**
     * Mode buttons only change type and Start reads it; for example, tapping Bike and then Start
     * sets speed 35 and calls calculateRideRoute on the two fixed points.
     */
    @OnClick({R.id.btnStart, R.id.btnCar, R.id.btnBike, R.id.btnWalk})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                // Without a navigator (set-up failed) there is nothing to route with.
                if (mAMapNavi == null) {
                    break;
                }
                switch (type) {
                    case 0:
                        // Each branch sets the emulator speed before requesting the route, so the
                        // later emulated run uses that mode's speed: 20, 35 or 65.
                        mAMapNavi.setEmulatorNaviSpeed(20);
                        mAMapNavi.calculateWalkRoute(mStartLatlng, mEndLatlng);
                        break;
                    case 1:
                        mAMapNavi.setEmulatorNaviSpeed(35);
                        mAMapNavi.calculateRideRoute(mStartLatlng, mEndLatlng);
                        break;
                    case 2:
                        mAMapNavi.setEmulatorNaviSpeed(65);
                        // Drive routing uses the lists rather than the single points; the int is
                        // passed straight through.
                        mAMapNavi.calculateDriveRoute(sList, eList, 10);
                        break;
                }
                break;
            case R.id.btnWalk:
                type = 0;
                break;
            case R.id.btnBike:
                type = 1;
                break;
            case R.id.btnCar:
                type = 2;
                break;
        }
    }

    /**
     * A field initializer runs when the activity is constructed, before initView, so the listener
     * is already non-null when it is registered.
     */
    private AMapNaviImplListener aMapNaviImplListener = new AMapNaviImplListener() {
        @Override
        public void onGetNavigationText(int i, String s) {
            CYLog.log("Navi -> onGetNavigationText , type = " + i + " ,text = " + s);
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            // Every successful calculation starts navigation straight away with mode 2, with no
            // further user step.
            mAMapNavi.startNavi(2);
            CYLog.log("Navi -> onCalculateRouteSuccess , ints = " + new Gson().toJson(ints));
        }
    };


}
