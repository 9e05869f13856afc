/*
 * pushMsg sends every part synchronously in one loop, checking pushing before each part. A
 * setPushing(false) from another thread therefore stops the remaining parts, since that method is
 * not synchronized.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * Pushes a message to the watch: its UTF-8 text cut into MESSAGE_PUSH packets that fit the MTU
 * (at most 255), which the watch joins by index and count.
 */
public class WristbandMsgPushHelper {

    private static final WristbandMsgPushHelper instance = new WristbandMsgPushHelper();

    private boolean pushing;

    public static WristbandMsgPushHelper getInstance() {
        return instance;
    }

    public synchronized void pushMsg(WristbandMessage message) {
        byte[] text = message.getMessageContent() == null ? new byte[0] : message.getMessageContent().getBytes(StandardCharsets.UTF_8);
        // Leaves 4 bytes of each packet for the header; an MTU of 23 gives 19-byte parts.
        int size = BtManager.getInstance().getMtu() - 4;
        // Ceiling division, at least 1 so that empty text still sends one empty part, and at most
        // 255 so that any text beyond 255 parts is not sent. Example: 50 bytes at size 19 gives 3
        // parts of 19, 19 and 12 bytes.
        int count = Math.min(255, Math.max(1, (text.length + size - 1) / size));
        pushing = true;
        for (int i = 0; i < count && pushing; i++) {
            byte[] part = Arrays.copyOfRange(text, i * size, Math.min(text.length, (i + 1) * size));
            WristbandCommandManager.pushMessagePart(message.getWristbandMessageType(), i, count, part);
        }
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }
}
