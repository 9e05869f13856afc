/*
 * Supplies the settings the base push helper needs: a fixed set of package names to ignore, the
 * extra apps the user chose to be reminded about, the per-app reminder switches read from
 * preferences, and whether the device link is busy. One lazily created instance is shared, and its
 * constructor fills both lists before first use. Incoming calls go to the base handling first, and
 * then the caller's number is kept for the SMS helper.
 */
package com.app.cy.common.ble;

import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import java.util.HashSet;
import java.util.Set;

import pack.common.cy.ble.CommonPushHelper;
import pack.common.cy.changeTrains.MspRemindTrains;

import sdk.cy.part_ota.CyOTAManager;

public final class MsgPushHelper extends CommonPushHelper {

    /**忽略的第三方应用*/
    private HashSet ignorePackList = new HashSet();
    /**需要提醒的第三方应用*/
    private HashSet remindList = new HashSet();

    /**
     * Rebuilds the ignore set from scratch, so repeated calls never pile up entries, then hands it
     * to the base class.
     */
    public void updateIgnore(){
        ignorePackList.clear();
        ignorePackList.add("com.app.cy.mtkwatch");
        ignorePackList.add("com.huawei.systemmanager");
        resetIgnoreList(ignorePackList);
    }

    /**
     * Reloads the user's extra reminder apps. A null or empty stored set leaves the list empty,
     * and it is still passed on, so entries from the previous call are cleared.
     */
    public void updateRemind(){
        remindList.clear();
        Set<String> otherRemind = SpMap.getOtherAppRemind();
        if(otherRemind != null && otherRemind.size() > 0){
            remindList.addAll(otherRemind);
        }
        resetRemindList(remindList);
    }

    private MsgPushHelper() {
        updateIgnore();
        updateRemind();
    }

    private static MsgPushHelper msgPushHelper;

    /**
     * Builds the instance on the first call while holding a lock on Void.class, so concurrent
     * first calls create only one helper.
     */
    public static MsgPushHelper getMsgPushHelper(){
        synchronized (Void.class){
            if(msgPushHelper == null){
                synchronized (Void.class){
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }

    /**
     * 加载消息提醒开关
     */
    @Override
    protected MspRemindTrains loadMspRemindTrains(){
        // A missing saved bean is replaced by a new one, so the switches fall back to that bean's
        // defaults instead of failing.
        MsgPushBean msgPushBean = SharedPrefereceMessageHrLightScreen.read();
        if (msgPushBean == null) {
            msgPushBean = new MsgPushBean();
        }
        MspRemindTrains mspRemindTrains = new MspRemindTrains();
        mspRemindTrains.boolEnableCall = msgPushBean.isBoolEnableCall();
        mspRemindTrains.boolEnableMessage = msgPushBean.isBoolEnableMessage();

        mspRemindTrains.boolEnableWecaht = msgPushBean.isBoolEnableWecaht();
        mspRemindTrains.boolEnableQQ = msgPushBean.isBoolEnableQQ();
        mspRemindTrains.boolEnableFacebook = msgPushBean.isBoolEnableFacebook();
        mspRemindTrains.boolEnableTwitter = msgPushBean.isBoolEnableTwitter();
        mspRemindTrains.boolEnableWhatsApp = msgPushBean.isBoolEnableWhatsApp();
        mspRemindTrains.boolEnableLinkedin = msgPushBean.isBoolEnableLinkedin();
        mspRemindTrains.boolEnableLine = msgPushBean.isBoolEnableLine();
        mspRemindTrains.boolEnableTelegram = msgPushBean.isBoolEnableTelegram();
        mspRemindTrains.boolEnableInstagram = msgPushBean.isBoolEnableInstagram();
        mspRemindTrains.boolEnableTim = msgPushBean.isBoolEnableTim();
        mspRemindTrains.boolEnableSkype = msgPushBean.isBoolEnableSkype();
        mspRemindTrains.boolEnableSnapchat = msgPushBean.isBoolEnableSnapchat();
        mspRemindTrains.boolEnableViber = msgPushBean.isBoolEnableViber();
        mspRemindTrains.boolEnableKaKaoTalk = msgPushBean.isBoolEnableKaKaoTalk();
        mspRemindTrains.boolEnableOther = msgPushBean.isBoolEnableOther();
        mspRemindTrains.boolEnableDiscord = msgPushBean.boolEnableDiscord;

        return mspRemindTrains;
    }


    @Override
    protected boolean isSyncingData() {
        // Reports busy while either a BLE data sync or an OTA update is running.
        return BleHelper.getInstance().isSyncDataIng() || CyOTAManager.getInstance().isOTAIng();
    }

    /**
     * 是否可以推送
     */
    public static boolean isCanPush() {
        // Unlike isSyncingData, only the BLE data-sync flag is passed to the base check here.
        return isCanPush(BleHelper.getInstance().isSyncDataIng());
    }

    /**
     * 来电
     * @param name 联系人
     * @param number 号码
     * @param state 来电状态
     */
    @Override
    public void onPhoneInComing(String name, String number, int state) {
        super.onPhoneInComing(name, number,state);
        // Runs after the base handling and keeps the latest caller's number in SmsHelper.
        SmsHelper.phoneNumber = number;
    }
}
