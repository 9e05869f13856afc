package com.app.cy.mtkwatch.sp.bean;

/**
 * Which notifications are pushed to the watch; all are on until the user turns one off.
 */
public class MsgPushBean {
    private boolean boolEnableCall = true;
    private boolean boolEnableMessage = true;
    private boolean boolEnableWecaht = true;
    private boolean boolEnableQQ = true;
    private boolean boolEnableFacebook = true;
    private boolean boolEnableTwitter = true;
    private boolean boolEnableWhatsApp = true;
    private boolean boolEnableLinkedin = true;
    private boolean boolEnableLine = true;
    private boolean boolEnableTelegram = true;
    private boolean boolEnableInstagram = true;
    private boolean boolEnableTim = true;
    private boolean boolEnableSkype = true;
    private boolean boolEnableSnapchat = true;
    private boolean boolEnableViber = true;
    private boolean boolEnableKaKaoTalk = true;
    private boolean boolEnableOther = true;
    public boolean boolEnableDiscord = true;

    public boolean isBoolEnableCall() {
        return boolEnableCall;
    }

    public boolean isBoolEnableMessage() {
        return boolEnableMessage;
    }

    public boolean isBoolEnableWecaht() {
        return boolEnableWecaht;
    }

    public boolean isBoolEnableQQ() {
        return boolEnableQQ;
    }

    public boolean isBoolEnableFacebook() {
        return boolEnableFacebook;
    }

    public boolean isBoolEnableTwitter() {
        return boolEnableTwitter;
    }

    public boolean isBoolEnableWhatsApp() {
        return boolEnableWhatsApp;
    }

    public boolean isBoolEnableLinkedin() {
        return boolEnableLinkedin;
    }

    public boolean isBoolEnableLine() {
        return boolEnableLine;
    }

    public boolean isBoolEnableTelegram() {
        return boolEnableTelegram;
    }

    public boolean isBoolEnableInstagram() {
        return boolEnableInstagram;
    }

    public boolean isBoolEnableTim() {
        return boolEnableTim;
    }

    public boolean isBoolEnableSkype() {
        return boolEnableSkype;
    }

    public boolean isBoolEnableSnapchat() {
        return boolEnableSnapchat;
    }

    public boolean isBoolEnableViber() {
        return boolEnableViber;
    }

    public boolean isBoolEnableKaKaoTalk() {
        return boolEnableKaKaoTalk;
    }

    public boolean isBoolEnableOther() {
        return boolEnableOther;
    }
}
