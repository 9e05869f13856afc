/*
 * Pushes a firmware file to the device over the file-transfer characteristic. startPush resets
 * state, reads the file, issues startDFU, prebuilds the pieces, builds a 15-byte start frame,
 * registers dataCallback and passes the frame to setOtaPushSize. When the device answers with op
 * type 2 and error 0, dataCallback starts the transfer; each call to next writes one piece, and
 * the call after the last piece writes the end frame and clears otaFileWriting. An op type 4
 * answer ends the push with failure or success. The callback, counters and piece list are instance
 * state, so a second startPush replaces the callback and restarts the counters.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 *  ota推送,只支持单个回调
 */
public class CyOtaImpl {

    static int CHUNK_SIZE = 1024;  //这是分割的片大小
    UUID serviceUuid = WristbandUuid.getFileTransServiceUUID();
    UUID writeUuid = WristbandUuid.getFileTransWriteUUID();
    /**
     * Number of MTU-sized pieces in packets, set by buildPackets; next compares packetIndex with
     * it to detect the end.
     */
    private int packetCount = 0;
    /**
     * Index of the next piece to write; next increments it after each write, so it also equals the
     * number of pieces sent.
     */
    private int packetIndex = 0;
    private byte[] fileData = null;
    /**
     * True from the device's go-ahead until next sends the end frame; an op type 4 reply that
     * arrives while it is still true counts as failure.
     */
    private boolean otaFileWriting = false;
    private WristbandDialOrWallPushCallback callback = null;
    private List<byte[]> packets = new ArrayList<>(); //拆包后的数据

    public boolean isOtaFileWriting() {
        return otaFileWriting;
    }

    public void next() {
        // fileData is set only by startPush, so a call before startPush or after resetAndClear
        // logs and does nothing.
        if (fileData == null || fileData.length < 1) {
            CYLog.log("没有调用开始");
            return;
        }
        int i = packetIndex;
        CYLog.log("开始下一包ota:" + i + "///" + packetCount);
        if (i >= packetCount) { //已经推送完成了
            CYLog.log("传输完成:");
            // The call after the last piece writes this fixed end frame instead of data.
            byte[] dataBytes = BtDataUtil.hexStr2Byte("bc0400000000ffff");
            BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, dataBytes);
            setOtaFileWriting(false);
            return;
        }

        // 发送数据
        byte[] bytes = packets.get(i);
        BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, bytes);
        packetIndex += 1;

        //添加回调
        if (callback != null) {
            // Progress is reported after the index moves, e.g. writing the 3rd of 12 pieces
            // reports 0.25, 3, 12.
            callback.onProgress(packetIndex / (packetCount * 1.0f), packetIndex, packetCount);
        }
    }

    /**
     * Clears the counters and file bytes but keeps the callback and the built pieces; buildPackets
     * clears the piece list itself.
     */
    public void resetAndClear() {
        this.otaFileWriting = false;
        this.fileData = null;
        this.packetIndex = 0;
        this.packetCount = 0;
    }

    public void setOtaFileWriting(boolean otaFileWriting) {
        this.otaFileWriting = otaFileWriting;
    }

    public void startPush(WristbandOtaPushPara paras, WristbandDialOrWallPushCallback callback) {

        // Stored first so that a failure while reading the file can still reach the caller.
        this.callback = callback;

        resetAndClear();

        /// 读取文件
        CYLog.log("ota文件路径 = " + paras.getFilePath());
        this.fileData = readFileBytes(paras.getFilePath());
        if (this.fileData == null) {
            CYLog.log("ota文件为空，推送失败");
            // A missing or empty file ends the push with code -1 and op type 0, and also clears
            // the OTA helper's pushing flag.
            finishWithFailure(-1, 0);
            return;
        }

        //[0, 1]: BC 02
        //[2, 3]: 数据长度 9
        //[4, 5]: [6, 14]的crc校验数据
        //[6]: 固定为1
        //[7, 10]: 文件的大小
        //[11, 12]: 文件数据的crc校验
        //[13, 14]: 文件的总包数

        //数据发送给设备
        WristbandCommandManager.startDFU();
        // Pieces are built before the start frame, using fileData and the MTU as they are at this
        // moment.
        buildPackets();
        byte[] dataBytes = new byte[15];
        dataBytes[0] = (byte) 0xBC;
        dataBytes[1] = 0x02;
        // Bytes 2 and 3 hold 9, the size of bytes 6 to 14 that follow the header CRC.
        dataBytes[2] = (byte) (9 & 0xFF);
        dataBytes[3] = (byte) ((9 & 0xFF00) >> 8);
        dataBytes[6] = (byte) (1 & 0xFF); //直接写死
        int length = this.fileData.length;
        // The file size is written little-endian over four bytes: a 2500-byte file (0x9C4) writes
        // C4 09 00 00.
        dataBytes[7] = (byte) (length & 0xFF);
        dataBytes[8] = (byte) ((length & 0xFF00) >> 8);
        dataBytes[9] = (byte) ((length & 0xFF0000) >> 16);
        dataBytes[10] = (byte) ((length & 0xFF000000) >> 24);
        int crc = BtDataUtil.calcCrc16ReturnInt(this.fileData);
        dataBytes[11] = (byte) (crc & 0xFF);
        dataBytes[12] = (byte) ((crc & 0xFF00) >> 8);
        length = BtDataUtil.fileTotal(this.fileData);
        dataBytes[13] = (byte) (length & 0xFF);
        dataBytes[14] = (byte) ((length & 0xFF00) >> 8);
        // 计算整个数据的CRC
        byte[] dataTemp = new byte[9];
        // The header CRC covers only bytes 6 to 14, so it is computed after every field in that
        // range is filled.
        System.arraycopy(dataBytes, 6, dataTemp, 0, 9);
        int headerCrc = BtDataUtil.calcCrc16ReturnInt(dataTemp);
        dataBytes[4] = (byte) (headerCrc & 0xFF);
        dataBytes[5] = (byte) ((headerCrc & 0xFF00) >> 8);

        //需要知道推送什么内容,通知逻辑
        BtManager.getInstance().registerWristbandCallback(dataCallback);

        // The finished frame reaches setOtaPushSize inside paras; the logged result only says
        // whether the command was issued.
        paras.setInitData(dataBytes);
        CYLog.log("dataBytes = " + BtDataUtil.byte2HexStr(dataBytes));


        //告诉板子推送的大小
        boolean r = WristbandCommandManager.setOtaPushSize(paras);
        CYLog.log("ota推送大小的结果是:" + r);
    }

    private void buildPackets() {
        //分包 --> 1024 分割传输

        //对一个文件进行分割
        this.packets.clear();
        // Same two-stage split as CustomDialUtils.cutDialFile but tagged BC 03, writing into the
        // shared packets list.
        List<byte[]> chunks = new ArrayList<>(); //以BC 03开头的拆片
        int totalLength = fileData.length;
        // This local shadows the packetCount field; the field is set only at the end, from the
        // list size.
        int packetCount = totalLength / CHUNK_SIZE;
        if (totalLength % CHUNK_SIZE != 0) {
            packetCount++;
        }
        for (int i = 0; i < packetCount; i++) {
            int currentPacketSize = Math.min(totalLength - i * CHUNK_SIZE, CHUNK_SIZE);
            byte[] packet = new byte[8 + currentPacketSize];
            System.arraycopy(fileData, i * CHUNK_SIZE, packet, 8, currentPacketSize); //拷贝数据

            packet[0] = (byte) 0xBC;
            packet[1] = 0x03;
            int packetLength = currentPacketSize + 2;
            packet[2] = (byte) (packetLength & 0xFF); // 低字节
            packet[3] = (byte) ((packetLength & 0xFF00) >> 8); // 高字节
            int packetSequence = i + 1;
            packet[6] = (byte) (packetSequence & 0xFF); // 低字节
            packet[7] = (byte) ((packetSequence & 0xFF00) >> 8); // 高字节

            //计算crc数据
            byte[] temp = new byte[currentPacketSize];
            System.arraycopy(packet, 8, temp, 0, currentPacketSize);
            int crc = BtDataUtil.calcCrc16ReturnInt(temp);
            packet[4] = (byte) (crc & 0xFF);
            packet[5] = (byte) ((crc & 0xFF00) >> 8);

            chunks.add(packet);
        }

        int mtu = BtManager.getInstance().getMtu();
        for (byte[] chunk : chunks) {
            packetCount = chunk.length / mtu;
            if (chunk.length % mtu != 0) {
                packetCount++;
            }
            for (int i = 0; i < packetCount; i++) {
                int currentPacketSize = Math.min(chunk.length - i * mtu, mtu);
                byte[] packet = new byte[currentPacketSize];
                System.arraycopy(chunk, i * mtu, packet, 0, currentPacketSize);
                this.packets.add(packet);
            }
        }
        // Counts MTU pieces, not 1024-byte chunks: a 2500-byte file gives chunks of 1032, 1032 and
        // 460 bytes, and with an MTU of 244 that is 5 + 5 + 2 = 12 pieces.
        this.packetCount = this.packets.size();
    }

    /**
     * 读取文件byte
     */
    private byte[] readFileBytes(String path) {
        // Same rules as CustomDialUtils.readFile: an empty path, a missing or zero-length file, or
        // an IOException returns null.
        byte[] archiveData = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (!file.exists() || file.length() < 1) {
                return null;
            }

            try (InputStream inputStream = new FileInputStream(file)) {
                archiveData = new byte[inputStream.available()];
                inputStream.read(archiveData);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return archiveData;
    }

    /**
     * Shared teardown: clears the helper's pushing flag, reports the error and op type, and
     * unregisters dataCallback so later replies no longer reach this push.
     */
    private void finishWithFailure(int error, int opsType) {
        WristbandOtaHelper.getInstance().setPushing(false);
        if (callback != null) {
            callback.onFailure(error, opsType);
        }
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    /**
     * Same teardown as finishWithFailure, but it reports success.
     */
    private void finishWithSuccess() {
        WristbandOtaHelper.getInstance().setPushing(false);
        if (callback != null) {
            callback.onSuccess();
        }
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    //回调函数
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            //获取手环数据
            if (btData instanceof WristbandDialPushSizeResult) {
                WristbandDialPushSizeResult newObj = (WristbandDialPushSizeResult) btData;
                CYLog.log("ota 接收数据===" + newObj.toString());
                // Only op types 2 and 4 are handled; other results are ignored.
                if (newObj.getOpsType() == 2) {
                    if (newObj.getErrorCode() == 0) {  //可以发送ota文件了
                        // 开始
                        CYLog.log("可以推送ota固件了了:");
                        setOtaFileWriting(true);
                        // Resetting the index here makes the transfer start from the first piece
                        // even if next was called earlier.
                        packetIndex = 0;
                        next();
                    } else {
                        CYLog.log("暂时不能推送ota");
                        // 不允许推送
                        finishWithFailure(newObj.getErrorCode(), newObj.getOpsType());
                    }
                } else if (newObj.getOpsType() == 4) {
                    // While otaFileWriting is true the end frame has not been sent, so an op type
                    // 4 reply at that point ends the push with code -1.
                    if (otaFileWriting) {
                        finishWithFailure(-1, newObj.getOpsType());
                    } else {
                        // After the end frame, a fixed acknowledgement frame is written before
                        // success is reported.
                        byte[] dataBytes = BtDataUtil.hexStr2Byte("bc050000ffff");
                        BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, dataBytes);
                        finishWithSuccess();
                    }
                }
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout wristbandTimeout) {
        }
    };

}
