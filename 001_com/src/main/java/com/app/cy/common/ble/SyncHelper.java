/*
 * Builds the configuration and the task lists that the base sync helper sends to a wristband.
 * initSyncCfg fills the user profile, time format, unit and device flags from preferences, falls
 * back to fixed defaults, and saves the result back. createBaseTaskList adds auto-reply SMS tasks
 * when the device reports support for them. createEcgTaskList appends ECG commands after the base
 * ECG tasks. One eagerly created instance is shared.
 */
package com.app.cy.common.ble;

import android.content.Context;

import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import pack.common.cy.ble.CommonSyncHelper;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public class SyncHelper extends CommonSyncHelper {

    private static SyncHelper syncHelper = new SyncHelper();

    private SyncHelper() {

    }

    public static SyncHelper getInstance(){
        return syncHelper;
    }

    @Override
    public SyncCfg initSyncCfg() {
        SyncCfg syncCfg = new SyncCfg();
        // With no saved bean, the time format follows the phone's setting and the unit flag starts
        // as true. Sex, height, weight and age are overwritten below in either case.
        TimeUnitUserBean timeUnitUserBean = SharedPrefereceUnitUser.read();
        if(timeUnitUserBean == null){
            timeUnitUserBean = new TimeUnitUserBean();
            timeUnitUserBean.setTime24(TimeUtils.isTime24());
            timeUnitUserBean.setUnitCN(true);
        }

        // A stored 0 or -1 counts as unset for each profile value, which gives the defaults male,
        // height 170, weight 60 and age 20.
        if(SpMap.getUserGender() == 0 || SpMap.getUserGender() == -1){
            timeUnitUserBean.setSex(WristbandSex.MAN);
        } else {
            timeUnitUserBean.setSex(WristbandSex.WOMAN);
        }

        if(SpMap.getUserHeight() == 0 || SpMap.getUserHeight() == -1){
            timeUnitUserBean.setHeight(170);
        } else {
            timeUnitUserBean.setHeight((int) SpMap.getUserHeight());
        }

        if(SpMap.getUserWeight() == 0 || SpMap.getUserWeight() == -1){
            timeUnitUserBean.setWeight(60);
        } else {
            timeUnitUserBean.setWeight((int) SpMap.getUserWeight());
        }

        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. A birth year 25
        // years before that year gives an age of 25.
        int currentYear = new Date().getYear()+1900;//计算当前年
        if(SpMap.getUserBirthYear() == 0 || SpMap.getUserBirthYear() == -1){
            timeUnitUserBean.setAge(20);
        } else {
            timeUnitUserBean.setAge(currentYear-SpMap.getUserBirthYear());
        }

        // The bean is saved back with its defaults included, so later reads see the same values.
        SharedPrefereceUnitUser.save(timeUnitUserBean);

        syncCfg.userSex = timeUnitUserBean.getSex();
        syncCfg.userHeight = timeUnitUserBean.getHeight();
        syncCfg.userWeight = timeUnitUserBean.getWeight();
        syncCfg.userAge = timeUnitUserBean.getAge();
        syncCfg.timeFormat24 = timeUnitUserBean.isTime24();
        syncCfg.unitFormatCN = timeUnitUserBean.isUnitCN();
        syncCfg.isFitWinnerDev = SpMap.isFitWinnerDev();
        syncCfg.isSyncSysLang = SpMap.isSyncSysLang();
        // the hand chosen on the device page: picker position 0 is hand 1, any other hand 2
        syncCfg.wearHand = SpMap.getUserUseHand() == SpMap.HAND_LEFT ? 1 : 2;
        CYLog.logAndSave("initSyncCfg = "+new Gson().toJson(syncCfg));
        return syncCfg;
    }


    @Override
    public List<WristbandTaskInfo> createBaseTaskList(Context context, WristbandFunction wristbandFunction){
        // Inserted tasks must go before the last five base tasks. This needs the base list to hold
        // at least five entries, or add throws IndexOutOfBoundsException.
        List<WristbandTaskInfo> baseTaskList = super.createBaseTaskList(context,wristbandFunction);
        // Without auto-reply support the base list is returned unchanged.
        boolean isSupport = wristbandFunction.isSupportAutoReplySms();
        CYLog.log("isSupportAutoReplySms = "+isSupport);
        if(isSupport){
            // 同步自动回复短信开关
            WristbandAutoReplySmsEnable wristbandAutoReplySmsEnable = new WristbandAutoReplySmsEnable();
            wristbandAutoReplySmsEnable.enable = SpMap.isAutoReplySms();
            WristbandTaskInfo wristbandTaskInfo = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_SET,wristbandAutoReplySmsEnable)
                    .setTaskInfo("自动回复短信开关");
            // Each insert at size minus 5 lands after the previous one, so order is kept. With 12
            // base tasks, the switch goes to index 7 and the next task to index 8.
            baseTaskList.add(baseTaskList.size()-5,wristbandTaskInfo);
            // 同步自动回复短信内容
            List<AutoSmsBean> listAutoSmsBeans = SharedPrefereceAutoSms.read();
            // When the stored list is null or empty, a single write is sent with total 0, number 0
            // and empty text.
            if(listAutoSmsBeans == null || listAutoSmsBeans.size() < 1){
                // 用空值全部覆盖
                WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                wristbandAutoReplySmsData.total = 0;
                wristbandAutoReplySmsData.number = 0;
                wristbandAutoReplySmsData.smsData = "";
                WristbandTaskInfo wristbandTaskInfoNoData = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.WRITE,wristbandAutoReplySmsData)
                        .setTaskInfo("清空短信快捷自定义列表");
                baseTaskList.add(baseTaskList.size() - 5, wristbandTaskInfoNoData);
            } else {
                // 成组加进数据
                for (int i = 0,number = 0;i < listAutoSmsBeans.size();i++,number++) {
                    WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                    wristbandAutoReplySmsData.total = listAutoSmsBeans.size();
                    wristbandAutoReplySmsData.number = number;
                    wristbandAutoReplySmsData.smsData = listAutoSmsBeans.get(i).content;
                    WristbandTaskInfo wristbandTaskInfoNormal = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.WRITE,wristbandAutoReplySmsData)
                            .setTaskInfo("同步短信自定义内容");
                    baseTaskList.add(baseTaskList.size() - 5, wristbandTaskInfoNormal);
                }
            }
        }
        return baseTaskList;
    }

    @Override
    public List<WristbandTaskInfo> createEcgTaskList() {
        // The ECG tasks are appended after the base ones in this order: a GET_EEKEY request, then
        // one action that stops both recording and transport, then three delete-record tasks, each
        // with argument 0.
        List<WristbandTaskInfo> ecgTaskList = super.createEcgTaskList();
        ecgTaskList.add(new WristbandTaskInfo(BsEcgCommandEnum.GET_EEKEY)
                .setTaskInfo("获取IC金钥"));
        BsEcgAction bsEcgAction = new BsEcgAction();
        bsEcgAction.setFileAction(BsEcgFileActionEnum.STOP_RECORD);
        bsEcgAction.setBtAction(BsEcgBtActionEnum.STOP_TRANSPORT);
        ecgTaskList.add(new WristbandTaskInfo(BsEcgCommandEnum.SET_ACTION,bsEcgAction)
                .setTaskInfo("关停"));
        ecgTaskList.add(new WristbandTaskInfo(BsEcgCommandEnum.DELETE_RECORD,new BsEcgInt(0))
                .setTaskInfo("删掉记录"));
        ecgTaskList.add(new WristbandTaskInfo(BsEcgCommandEnum.DELETE_RECORD,new BsEcgInt(0))
                .setTaskInfo("删掉记录"));
        ecgTaskList.add(new WristbandTaskInfo(BsEcgCommandEnum.DELETE_RECORD,new BsEcgInt(0))
                .setTaskInfo("删掉记录"));
        return ecgTaskList;
    }

}
