/*
 * Mutable pair of the text to show and its WristbandMessageType, whose ordinal is the type byte of
 * MESSAGE_PUSH.
 */
package sdk.cy.part_data.data.wristband.notifyMsg;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A notification, call or SMS to show on the watch.
 */
public class WristbandMessage extends WristbandData {

    /**
     * Both fields stay null on a new object until their setters run; the getters return whatever
     * was last set.
     */
    private String messageContent;
    private WristbandMessageType wristbandMessageType;

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public WristbandMessageType getWristbandMessageType() {
        return wristbandMessageType;
    }

    public void setWristbandMessageType(WristbandMessageType wristbandMessageType) {
        this.wristbandMessageType = wristbandMessageType;
    }
}
