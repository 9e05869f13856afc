package pack.common.cy.changeTrains;

/**
 * The message-push switches: which calls, SMS and apps are pushed to the watch.
 */
public class MspRemindTrains {
    public boolean boolEnableCall, boolEnableMessage, boolEnableWecaht, boolEnableQQ, boolEnableFacebook,
            boolEnableTwitter, boolEnableWhatsApp, boolEnableLinkedin, boolEnableLine, boolEnableTelegram,
            boolEnableInstagram, boolEnableTim, boolEnableSkype, boolEnableSnapchat, boolEnableViber,
            boolEnableKaKaoTalk, boolEnableOther, boolEnableDiscord;
}
