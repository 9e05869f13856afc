/*
 * Gives each main-screen page a lifecycle-bound link to the device and the app's events. onCreate
 * registers it for connection state, wristband data and ObjObserver, and onDestroy removes all
 * three. The view is inflated and bound in onCreateView and unbound in onDestroyView, a pair that
 * can repeat while the fragment itself lives on. Helpers that show something go through the host
 * activity, which must be a BaseActivity.
 */
package com.app.cy.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.xuexiang.xui.utils.DensityUtils;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.enums.BtConnState;

/**
 * Base of the main screen's pages. While it lives it gets the connection state, the device's data
 * and the app's events; its view is loadLayout(), bound with ButterKnife before initView().
 */
public abstract class BaseFragment extends Fragment implements BtConnCallback, WristbandDataCallback, ObjObserver.ObjListener {

    /**
     * Replaced on each onCreateView. It still points at the old view between onDestroyView and the
     * next onCreateView.
     */
    protected View rootView;

    public Context context;

    protected Activity mActivity;

    protected CyPermissionRequester basePermissionService = new CyPermissionRequester();

    private Unbinder unbinder;

    protected abstract int loadLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Set on attach. Before that, mActivity is null and the helpers that cast it fail.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not with the view, so callbacks keep arriving while no view
        // exists. A handler touching bound views must allow for that.
        BtManager.getInstance().registerConnCallback(this);
        BtManager.getInstance().registerWristbandCallback(this);
        ObjObserver.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(loadLayout(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields of this view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called once per onCreateView. Unbinding the same bindings twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
        BtManager.getInstance().unRegisterWristbandCallback(this);
        ObjObserver.getInstance().unRegister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        basePermissionService.onRequestPermissionsResult(requestCode, grantResults);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected CyPermissionInfo createPermission(String... permissions) {
        return new CyPermissionInfo(permissions);
    }

    public boolean isCanSendCommand() {
        return LifeCycleHelper.getInstance().isCanSendCommand();
    }

    public boolean isCanSendCommandTip() {
        // Throws ClassCastException if the host is not a BaseActivity.
        return ((BaseActivity) mActivity).isCanSendCommandTip();
    }

    public void showMsg(int resId) {
        ((BaseActivity) mActivity).showMsg(resId);
    }

    public int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /**
     * Reloads what the page shows; MainActivity calls it when the page comes to the front.
     */
    public void refreshData() {
    }

    /**
     * Empty hook for pages to override.
     */
    public void onNetNotAvailable() {
    }

    @Override
    public void onObserver(ObjType type, Object obj) {
    }

    @Override
    public void onConnState(BtConnState state) {
    }

    @Override
    public void notSupport() {
    }

    @Override
    public void onGetData(BtData btData) {
    }

    @Override
    public void onTimeOut(WristbandTimeout timeout) {
    }
}
