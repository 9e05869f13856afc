/*
 * A singleton state machine drives the push. startPush registers a data callback and builds the
 * first init frame, which is handed to WristbandCommandManager.setDialPushSize. Each
 * WristbandDialPushSizeResult then moves it on. A nonzero error code ends with onFailure. opsType
 * 2 starts slice writing with one next() call, and every further slice needs an outside call to
 * next(). opsType 4 starts the next file or ends with onSuccess. finish clears both flags and
 * unregisters the callback.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 * Pushes dial files on the file channel, one after the other: for each file the init frame
 * BC 31 len(LE16) crc(LE16) size(LE32) fileCrc(LE16) slices(LE16) nameLength name, the watch's
 * go (BC 30 02 00), the slices of CustomDialUtils (BC 32) one per write success, the end frame
 * BC 33 00 00 00 00 FF FF and the watch's check (BC 30 04 00).
 */
public class WristbandBasePushHelper {

    /**
     * The constructor is package-private, so the custom dial subclass keeps its own singleton with
     * separate state.
     */
    private static final WristbandBasePushHelper instance = new WristbandBasePushHelper();

    private boolean pushing;
    /**
     * True from the watch's go (opsType 2) until the end frame is sent.
     */
    private boolean dialFileWriting;
    private List<WristbandPushFile> files = new ArrayList<>();
    private int fileIndex;
    private List<byte[]> packets = new ArrayList<>();
    private int packetIndex;
    private WristbandDialOrWallPushCallback callback;

    WristbandBasePushHelper() {
    }

    public static WristbandBasePushHelper getInstance() {
        return instance;
    }

    /** Pushes a dial package file (WristbandPushFile of DialUtils.unCompress). */
    public void startPush(WristbandPushFile file, WristbandDialOrWallPushCallback callback) {
        startPush(Collections.singletonList(file), callback);
    }

    /**
     * files must not be empty, because pushFile starts with files.get(0).
     */
    void startPush(List<WristbandPushFile> files, WristbandDialOrWallPushCallback callback) {
        this.callback = callback;
        this.files = files;
        fileIndex = 0;
        pushing = true;
        BtManager.getInstance().registerWristbandCallback(dataCallback);
        pushFile();
    }

    private void pushFile() {
        WristbandPushFile file = files.get(fileIndex);
        byte[] data = CustomDialUtils.readFile(file.getFilePath());
        if (data == null) {
            // An unreadable file ends the push with onFailure(-1, 0), and no init frame is sent.
            finish(-1, 0);
            return;
        }
        packets = CustomDialUtils.cutDialFile(data);
        packetIndex = 0;
        byte[] name = file.getDialResName().getBytes(StandardCharsets.UTF_8);
        // Nine fixed bytes come before the name. Example: a 1000-byte file named "a.bin" gives a
        // 14-byte payload, a 20-byte init frame and the length field 0E 00.
        byte[] payload = new byte[9 + name.length];
        System.arraycopy(BtDataUtil.int2ByteArrRL(data.length, 4), 0, payload, 0, 4);
        System.arraycopy(BtDataUtil.int2ByteArrRL(BtDataUtil.calcCrc16ReturnInt(data), 2), 0, payload, 4, 2);
        System.arraycopy(BtDataUtil.int2ByteArrRL(BtDataUtil.fileTotal(data), 2), 0, payload, 6, 2);
        // A single byte, so the count matches the name only while its UTF-8 form is at most 255
        // bytes.
        payload[8] = (byte) name.length;
        System.arraycopy(name, 0, payload, 9, name.length);
        byte[] init = new byte[6 + payload.length];
        init[0] = (byte) 0xBC;
        init[1] = 0x31;
        System.arraycopy(BtDataUtil.int2ByteArrRL(payload.length, 2), 0, init, 2, 2);
        // The CRC covers the payload only, not the four header bytes before it.
        System.arraycopy(BtDataUtil.int2ByteArrRL(BtDataUtil.calcCrc16ReturnInt(payload), 2), 0, init, 4, 2);
        System.arraycopy(payload, 0, init, 6, payload.length);
        file.setInitData(init);
        CYLog.log("表盘推送 " + file.getDialResName() + " " + data.length + " Byte");
        WristbandCommandManager.setDialPushSize(file);
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushing(boolean pushing) {
        this.pushing = pushing;
        if (!pushing) dialFileWriting = false;
    }

    public boolean isDialFileWriting() {
        return dialFileWriting;
    }

    /** Writes the next packet, or the end frame after the last. */
    public void next() {
        if (packetIndex >= packets.size()) {
            // Cleared before the end frame is sent, so isDialFileWriting reads false while the
            // watch's check (opsType 4) is awaited.
            dialFileWriting = false;
            send(BtDataUtil.hexStr2Byte("bc3300000000ffff"));
            return;
        }
        send(packets.get(packetIndex++));
        if (callback != null) {
            // Overall fraction across all files. Example: two files, the second at slice 50 of
            // 100, gives (1 + 0.5) / 2 = 0.75.
            callback.onProgress((fileIndex + packetIndex / (float) packets.size()) / files.size(), packetIndex, packets.size());
        }
    }

    private void send(byte[] packet) {
        BtManager.getInstance().getBaseConnService().sendByByte(WristbandUuid.getFileTransServiceUUID(), WristbandUuid.getFileTransWriteUUID(), packet);
    }

    private void finish(int error, int opsType) {
        // setPushing(false) also clears dialFileWriting.
        setPushing(false);
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        if (callback == null) return;
        if (error == 0) callback.onSuccess();
        else callback.onFailure(error, opsType);
    }

    private final WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            // Results that arrive while no push is running, and all other data types, are ignored.
            if (!pushing || !(btData instanceof WristbandDialPushSizeResult)) return;
            WristbandDialPushSizeResult result = (WristbandDialPushSizeResult) btData;
            if (result.getErrorCode() != 0) {
                finish(result.getErrorCode(), result.getOpsType());
            } else if (result.getOpsType() == 2) {
                dialFileWriting = true;
                next();
            } else if (result.getOpsType() == 4) {
                // Each further file starts again from its own init frame, and only after the last
                // file is onSuccess reported, with opsType 4.
                if (++fileIndex < files.size()) pushFile();
                else finish(0, 4);
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
        }
    };
}
