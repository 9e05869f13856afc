package com.app.cy.common.lifecycle;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import pack.common.cy.ble.CommonLifeCycleHelper;

import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * The app's answers for {@link CommonLifeCycleHelper}; MainApplication registers it.
 */
public class LifeCycleHelper extends CommonLifeCycleHelper {

    private static final LifeCycleHelper instance = new LifeCycleHelper();

    public static LifeCycleHelper getInstance() {
        return instance;
    }

    /**
     * The watch controls the phone's music (its function list says so).
     */
    @Override
    public boolean isBleMusicControl() {
        FunctionBean functionBean = SharedPrefereceFunction.read();
        return functionBean != null && functionBean.bleMusicControl;
    }

    /**
     * Connected and not syncing.
     */
    @Override
    public boolean isCanSendCommand() {
        return BtManager.getInstance().isBtConnected() && !BleHelper.getInstance().isSyncDataIng();
    }

    /**
     * Only a watch takes the volume control.
     */
    @Override
    public boolean shouldSendCommand() {
        return SpMap.Device.isNeedWriteVolumeCfg();
    }
}
