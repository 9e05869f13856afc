/*
 * Turns phone notifications, incoming calls and SMS into WristbandMessage pushes. Every path first
 * asks isCanPush(isSyncingData()) and then the per-type switches from the subclass's
 * loadMspRemindTrains(). App notifications pass a package blacklist, a fixed package-to-type
 * mapping with per-app switches, and a whitelist for any other package. Two packages also have
 * time-based duplicate suppression. Accepted messages go to the WristbandMsgPushHelper singleton,
 * and any exception there is only printed.
 */
package pack.common.cy.ble;

import android.text.TextUtils;

import java.util.HashSet;

import npNotificationListener.nopointer.core.callback.MsgCallback;

import pack.common.cy.changeTrains.MspRemindTrains;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandMsgPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;

public abstract class CommonPushHelper extends MsgCallback {

    /**
     * Checked before anything else, so a blacklisted package is dropped even if it is also in the
     * whitelist or the fixed mapping.
     */
    private HashSet<String> ignorePackList = new HashSet<>(); // 不推送的包名黑名单
    /**
     * Consulted only for packages outside the fixed mapping below.
     */
    private HashSet<String> remindPackList = new HashSet<>(); // 推送提醒的包名白名单

    /**
     * Copies the entries, so later changes to the caller's set have no effect. A null argument
     * makes addAll throw after the old entries have already been cleared.
     */
    public void resetIgnoreList(HashSet<String> ignorePackList) {
        this.ignorePackList.clear();
        this.ignorePackList.addAll(ignorePackList);
    }

    public void resetRemindList(HashSet<String> remindPackList) {
        this.remindPackList.clear();
        this.remindPackList.addAll(remindPackList);
    }

    /**
     * @param pkg    包名
     * @param title  标题
     * @param desc 内容
     */
    @Override
    public void onAppMsgReceive(String pkg, final String title, final String desc) {
        CYLog.log(pkg + "/" + title + "/" + desc);
        if (ignorePackList.contains(pkg)) {
            return;
        }

        // When pushing is blocked, the notification is dropped rather than queued.
        if (isCanPush(isSyncingData())) {
            WristbandMessageType type = null;
            MspRemindTrains mspRemindTrains = loadMspRemindTrains();

            // When title or desc is empty, the switch is skipped and type stays null. So even a
            // whitelisted package returns silently, without the "not in list" log.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                // Key for the duplicate check in the default branch. For example, "pkg"+"T"+"D"
                // and "pkg"+"TD"+"" give the same key.
                String pushFlag = pkg + title + desc;
                switch (pkg) {
                    case "com.skype.raider":
                    case "com.skype.rover": {
                        if (mspRemindTrains.boolEnableSkype) {
                            type = WristbandMessageType.MsgTypeSkype;
                        }
                    }
                    break;
                    case "com.viber.voip": {
                        if (mspRemindTrains.boolEnableViber) {
                            type = WristbandMessageType.MsgTypeViber;
                        }
                    }
                    break;
                    case "jp.naver.line.android": {
                        if (mspRemindTrains.boolEnableLine) {
                            type = WristbandMessageType.MsgTypeLine;
                        }
                    }
                    break;
                    case "org.telegram.messenger":
                    case "org.telegram.messenger.web": {
                        if (mspRemindTrains.boolEnableTelegram) {
                            type = WristbandMessageType.MsgTypeTelegram;
                        }
                    }
                    break;
                    case "com.tencent.timTIM":
                    case "com.tencent.mobileqq": {
                        if (mspRemindTrains.boolEnableQQ) {
                            type = WristbandMessageType.MsgTypeQQ;
                        }
                    }
                    break;
                    case "com.instagram.android": {
                        if (mspRemindTrains.boolEnableInstagram) {
                            type = WristbandMessageType.MsgTypeInstagram;
                        }
                    }
                    break;
                    case "com.linkedin.android": {
                        if (mspRemindTrains.boolEnableLinkedin) {
                            type = WristbandMessageType.MsgTypeLinkin;
                        }
                    }
                    break;
                    case "com.kakao.talk": {
                        if (mspRemindTrains.boolEnableKaKaoTalk) {
                            type = WristbandMessageType.MsgTypeKaKao;
                        }
                    }
                    break;
                    case "com.snapchat.android": {
                        if (mspRemindTrains.boolEnableSnapchat) {
                            type = WristbandMessageType.MsgTypeSnapchat;
                        }
                    }
                    break;
                    case "com.twitter.android": {
                        if (mspRemindTrains.boolEnableTwitter) {
                            type = WristbandMessageType.MsgTypeTwitter;
                        }
                    }
                    break;
                    case "com.facebook.katana": {
                        if (mspRemindTrains.boolEnableFacebook) {
                            type = WristbandMessageType.MsgTypeFacebook;
                        }
                    }
                    break;
                    case "com.tencent.mm": {
                        if (mspRemindTrains.boolEnableWecaht && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                            type = WristbandMessageType.MsgTypeWechat;
                        }
                    }
                    break;
                    case "com.whatsapp": {
                            // Throttles WhatsApp to one push per 100 ms per helper instance. For
                            // example, after a push at t=1000, a notification at t=1050 is dropped
                            // (50 < 100), and one at t=1100 is pushed and resets startTime.
                            if (mspRemindTrains.boolEnableWhatsApp && !TextUtils.isEmpty(title)) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - startTime >= 100) {
                                    startTime = currentTimeMillis;
                                    type = WristbandMessageType.MsgTypeWhatsApp;
                            }
                        }
                    }
                    break;
                    case "com.discord": {
                        if (mspRemindTrains.boolEnableDiscord) {
                            type = WristbandMessageType.MsgTypeDiscord;
                        }
                    }
                    break;
                    default: {
                        // Packages not in the fixed cases are pushed as MsgTypeOther only when
                        // whitelisted.
                        if (remindPackList.contains(pkg)) {
                            // For packages whose name contains "music", an identical pushFlag
                            // within 1000 ms is skipped. For example, the same track text at
                            // t=5000 and t=5600 pushes once, while different text at t=5600 still
                            // pushes. The first check never matches, because lastPushFlag starts
                            // null.
                            if (pkg.contains("music")) {
                                long currentTime = System.currentTimeMillis();
                                if (pushFlag.equals(lastPushFlag) && currentTime - lastPushTime < 1000) {
                                    CYLog.log(pkg + "时间间隔太小，不推送");
                                    // Leaves the switch with type still null, so the null check
                                    // below returns without pushing.
                                    break;
                                }
                                lastPushTime = currentTime;
                                lastPushFlag = pushFlag;
                            }
                            type = WristbandMessageType.MsgTypeOther;
                            CYLog.log(pkg + "推送");
                        } else {
                            CYLog.log(pkg + "不在推送列表里面！！！");
                            return;
                        }
                    }
                    break;
                }
            }
            // Reached when a per-app switch is off, the WhatsApp throttle blocked, the music
            // duplicate was skipped, or title/desc was empty.
            if (type == null) {
                return;
            }
            try {
                WristbandMessage wristbandMessage = new WristbandMessage();
                // The watch receives title and body joined by an ASCII colon, with no package
                // name.
                wristbandMessage.setMessageContent(title + ":" + desc);
                wristbandMessage.setWristbandMessageType(type);
                WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-instance time of the last accepted WhatsApp push. It starts at 0, so the first one
     * always passes.
     */
    private long startTime = 0;
    /**
     * Static, so the music duplicate window is shared by all instances of this class.
     */
    public static long lastPushTime = 0; // 上次推送的时间
    private static String lastPushFlag; // 上次推送的消息体

    @Override
    public void onPhoneInComing(String name, final String number, final int state) {
        CYLog.log("debug===来电铃声响了:" + number + "///" + state);
        if (isCanPush(isSyncingData())) {
            if (!loadMspRemindTrains().boolEnableCall) {
                return;
            }
            // State 0 is pushed as an incoming call; every other state value is pushed as
            // MsgTypeEndCall.
            if (state == 0) {
                try {
                    WristbandMessage wristbandMessage = new WristbandMessage();
                    wristbandMessage.setMessageContent(number);
                    wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeCall);
                    WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    WristbandMessage wristbandMessage = new WristbandMessage();
                    wristbandMessage.setMessageContent(number);
                    wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeEndCall);
                    WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMessageReceive(String name, final String messageCenterNumber, final String messageContent) {
        CYLog.log("debug===接收到短信::" + messageCenterNumber +  " messageContent:" + messageContent);
        if (isCanPush(isSyncingData())) {
            if (!loadMspRemindTrains().boolEnableMessage) {
                return;
            }
            try {
                WristbandMessage wristbandMessage = new WristbandMessage();
                // Uses a full-width colon between number and text, unlike the ASCII colon used for
                // app notifications.
                wristbandMessage.setMessageContent(messageCenterNumber + "：" + messageContent);
                wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeSMS);
                WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called fresh on every callback, so switch changes apply to the next message without
     * re-registering.
     */
    protected abstract MspRemindTrains loadMspRemindTrains();

    protected abstract boolean isSyncingData();

    /**
     * Callers in this class pass isSyncingData() as isSyncing. Pushing is allowed only when
     * Bluetooth is connected and no sync, custom dial push, base push or OTA push is running.
     */
    public static boolean isCanPush(boolean isSyncing) {
        boolean con = BtManager.getInstance().isBtConnected();
        boolean isDialPushing = WristbandCustomDialPushHelper.getInstance().isPushing();
        boolean isBasePushing = WristbandBasePushHelper.getInstance().isPushing();
        boolean isOtaPushing = WristbandOtaHelper.getInstance().isPushing();
        // The log labels a to d stand for syncing, dial push, base push and OTA push, in that
        // order.
        CYLog.log("con = " + con + "," + "a = " + isSyncing + "," + "b = " + isDialPushing + "," + "c = " + isBasePushing + "," + "d = " + isOtaPushing);
        boolean canPush = con && !isSyncing && !isDialPushing && !isBasePushing && !isOtaPushing;
        if (canPush) {
            return true;
        } else {
            CYLog.log("不能推送，con = " + con + "," + "a = " + isSyncing + "," + "b = " + isDialPushing + "," + "c = " + isBasePushing + "," + "d = " + isOtaPushing);
            return false;
        }
    }


}
