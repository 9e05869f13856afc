/*
 * One public on/off switch per messaging app for pushing phone notifications to the watch. Field
 * initialisers start every switch true, and the getters only read them back. A sender checks the
 * one switch that matches the app a notification comes from.
 */
package com.app.cy.mtkwatch.sp.bean;

/**
 * Which notifications are pushed to the watch; all are on until the user turns one off.
 */
public class MsgPushBean {
    /**
     * A fresh bean pushes everything; each switch changes only when code sets its field to false.
     */
    public boolean boolEnableCall = true;
    public boolean boolEnableMessage = true;
    public boolean boolEnableWecaht = true;
    public boolean boolEnableQQ = true;
    public boolean boolEnableFacebook = true;
    public boolean boolEnableTwitter = true;
    public boolean boolEnableWhatsApp = true;
    public boolean boolEnableLinkedin = true;
    public boolean boolEnableLine = true;
    public boolean boolEnableTelegram = true;
    public boolean boolEnableInstagram = true;
    public boolean boolEnableTim = true;
    public boolean boolEnableSkype = true;
    public boolean boolEnableSnapchat = true;
    public boolean boolEnableViber = true;
    public boolean boolEnableKaKaoTalk = true;
    /**
     * Like the rest, this switch starts true.
     */
    public boolean boolEnableOther = true;
    /**
     * This switch has no getter here, so callers read the public field itself.
     */
    public boolean boolEnableDiscord = true;

    /**
     * Each getter returns its own field and nothing else, with no combining or fallback between
     * switches.
     */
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
