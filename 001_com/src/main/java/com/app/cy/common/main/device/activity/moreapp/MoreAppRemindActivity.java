/*
 * Shows the installed apps so the user can pick which ones raise reminders, keeping the choice in
 * SpMap. initView loads the stored package set into appSets and lists installed apps on a
 * background thread using that set. It then refills installAppInfos and gives appSets to the
 * adapter, and hides loading 500 ms later. Each change made in the adapter writes the adapter's
 * current selection back through SpMap.setOtherAppRemind and asks MsgPushHelper to update
 * reminders.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MoreAppRemindActivity extends TitleSubActivity {


    @BindView(R.id.rvMoreApp) RecyclerView rvMoreApp;
    MoreAppAdapter moreAppAdapter;

    /**
     * Passed to the adapter when it is built; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<InstallAppInfo> installAppInfos = new ArrayList<InstallAppInfo>();
    /**
     * Selected package set; it starts as the stored set and is handed to both getAllAppInfo and
     * the adapter.
     */
    private Set<String> appSets = new HashSet<>();

    @Override
    protected void initView() {
        super.initView();

        subTitleBar.setText(pack.common.cy.R.string.more_app_remind);
        sv_sub_state.setVisibility(View.INVISIBLE);
        showLoading();
        Set<String> appRemind  = SpMap.getOtherAppRemind();
        // A null or empty stored set leaves appSets empty, so nothing starts selected.
        if(appRemind != null && appRemind.size()>0){
            appSets.addAll(appRemind);
        }
        // Listing installed apps runs off the main thread. The results and the adapter update are
        // posted back with runOnUiThread, so the adapter's list only changes on the main thread.
        new Thread(()->{
            List<InstallAppInfo> allAppInfo = AppUtils.getAllAppInfo(MoreAppRemindActivity.this,appSets);
            runOnUiThread(()->{
                installAppInfos.clear();
                installAppInfos.addAll(allAppInfo);
                moreAppAdapter.setSelects(appSets);
                handler.postDelayed(()->{
                    cancelLoading();
                },500);
            });
        }).start();


        rvMoreApp.setLayoutManager(new LinearLayoutManager(this));
        moreAppAdapter  = new MoreAppAdapter(MoreAppRemindActivity.this,installAppInfos) {
            @Override
            protected void onChange() {
                // Saves on every change, so the stored set follows the adapter's selection without
                // a separate save step.
                SpMap.setOtherAppRemind(moreAppAdapter.getSelects());
                MsgPushHelper.getMsgPushHelper().updateRemind();
            }
        };
        rvMoreApp.setAdapter(moreAppAdapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_msg_more_app;
    }
}
