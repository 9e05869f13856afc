package sdk.cy.part_data.data.wristband.notifyMsg;

/**
 * Kinds of pushed messages; the ordinal is the type byte of MESSAGE_PUSH.
 */
public enum WristbandMessageType {
    MsgTypeCall, MsgTypeEndCall, MsgTypeSMS, MsgTypeWechat, MsgTypeQQ, MsgTypeFacebook, MsgTypeTwitter,
    MsgTypeWhatsApp, MsgTypeSkype, MsgTypeLine, MsgTypeKaKao, MsgTypeInstagram, MsgTypeLinkin, MsgTypeViber,
    MsgTypeTelegram, MsgTypeSnapchat, MsgTypeDiscord, MsgTypeOther
}
