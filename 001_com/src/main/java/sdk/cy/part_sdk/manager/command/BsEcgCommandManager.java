/*
 * Static command facade for the device. Each public method builds a packet, mostly through
 * BsEcgDataPackerUtils and in some cases by hand, and sends it through one of three private gates.
 * sendPacket writes with response on the connection's configured UUIDs, sendPacketTo writes to an
 * explicit service and characteristic, and readCharacteristic issues a read. Each gate returns
 * NOT_CONNECTED when the link is down and PLS_WAIT when the interaction state is not IDLE, in that
 * order, before anything is sent. MTU requests skip both checks.
 */
package sdk.cy.part_sdk.manager.command;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgDataPackerUtils;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.enums.WristbandInteractiveStateEnum;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 * 先适配蓝牙连接，然后统一发送命令
 */
public class BsEcgCommandManager {

    /**
     * 获取电池信息
     */
    public static CommandSendResult getBattery() {
        return sendPacket(BsEcgDataPackerUtils.getBattery());
    }

    /**
     * 获取MAC地址
     */
    public static CommandSendResult getMAC() {
        return sendPacket(BsEcgDataPackerUtils.getMAC());
    }

    /**
     * 获取型号
     */
    public static CommandSendResult getModelNumber() {
        // Unlike the other getters, this reads a characteristic of the device information service
        // directly instead of writing a packet. The UUID is a 16-bit SIG characteristic written in
        // the Bluetooth base UUID form.
        return readCharacteristic(WristbandUuid.deviceInfoServiceUUID, UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb"));
    }

    /**
     * 获取固件信息
     */
    public static CommandSendResult getFirmware() {
        return sendPacket(BsEcgDataPackerUtils.getFirmware());
    }

    /**
     * 设置动作识别状态
     *
     * @param action @{@link BsEcgAction}
     */
    public static CommandSendResult setAction(BsEcgAction action) {
        return sendPacket(BsEcgDataPackerUtils.setAction(action));
    }

    /**
     * 获取当前存储的密钥
     */
    public static CommandSendResult getSaveKey() {
        return sendPacket(BsEcgDataPackerUtils.getSaveKey());
    }

    /**
     * 获取当前EEE密钥
     */
    public static CommandSendResult getEEEKey() {
        return sendPacket(BsEcgDataPackerUtils.getEEEKey());
    }

    /**
     * 设置保存密钥
     */
    public static CommandSendResult setSaveKey(BsEcgSaveKey key) {
        return sendPacket(BsEcgDataPackerUtils.setSaveKey(key));
    }

    /**
     * 查询记录文件数量，返回会进入@{@link WristbandDataCallback#onGetData(BtData)}
     */
    public static CommandSendResult queryRecordFileCount() {
        return sendPacket(BsEcgDataPackerUtils.queryRecordCount());
    }

    /**
     * 查询文件长度
     *
     * @param index
     */
    public static CommandSendResult queryRecordFileSize(BsEcgInt index) {
        return sendPacket(BsEcgDataPackerUtils.queryRecordSize(index));
    }

    /**
     * 传输文件
     *
     * @param offset 偏移量
     */
    public static CommandSendResult transportRecordFile(BsEcgInt offset) {
        return sendPacket(BsEcgDataPackerUtils.transportRecord(offset));
    }

    /**
     * 删除记录文件
     *
     * @param index 记录文件下标
     */
    public static CommandSendResult deleteRecordFile(BsEcgInt index) {
        return sendPacket(BsEcgDataPackerUtils.deleteRecord(index));
    }

    /**
     * 开关录制
     *
     * @param toggle
     */
    public static CommandSendResult toggleRecord(BsEcgToggle toggle) {
        return sendPacket(BsEcgDataPackerUtils.toggleRecord(toggle));
    }

    /**
     * 特殊命令，波形数据
     */
    public static CommandSendResult waveData() {
        return sendPacket(BsEcgDataPackerUtils.waveData());
    }

    /**
     * 发送自定义数据
     *
     * @param bytes 自定义数据
     */
    public static CommandSendResult sendData(byte[] bytes) {
        // The bytes go out unchanged on the default write path, subject to the same connection and
        // IDLE checks.
        return sendPacket(bytes);
    }

    /**
     * 固件升级，先发初始化命令，通过文件传输服务发送
     *
     * @param ota
     * @return
     */
    public static CommandSendResult setOtaPushSize(WristbandOtaPushPara ota) {
        // Uses the file-transfer service rather than the command service, and the init bytes come
        // from the OTA object as given.
        return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(), WristbandUuid.getFileTransWriteUUID(), ota.getInitData());
    }

    /**
     * 文件传输（表盘安装），先发初始化命令，通过文件传输服务发送
     */
    public static CommandSendResult setDialPushSize(WristbandPushFile ota) {
        return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(), WristbandUuid.getFileTransWriteUUID(), ota.getInitData());
    }

    /**
     * 开始DFU
     */
    public static CommandSendResult startDFU() {
        // Six bytes with only the first two set; bytes 2 to 5 stay zero.
        byte[] data = new byte[6];
        data[0] = (byte) 0xBC;
        data[1] = 0x01;
        return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(), WristbandUuid.getFileTransWriteUUID(), data);
    }

    /**
     * 获取设备运动数据
     *
     * @param dayOrNo
     */
    public static CommandSendResult getDeviceSportData(WristbandDayOrNo dayOrNo) {
        UUID deviceSportDataServiceUUID = WristbandUuid.getFileTransServiceUUID();
        UUID deviceSportDataWriteUUID = WristbandUuid.getFileTransWriteUUID();
        // Frame layout: bytes 0-3 fixed header, 4-5 CRC16, 6-9 a start time in seconds,
        // little-endian.
        byte[] deviceSportData = new byte[10];
        deviceSportData[0] = (byte) 0xbc;
        deviceSportData[1] = 0x41;
        deviceSportData[2] = 0x04;
        deviceSportData[3] = 0x00;
        //获取若干天前零点的秒数
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = new Date();
            String format1 = simpleDateFormat.format(date);
            // Formatting to a date-only string and parsing it back drops the time of day, giving
            // local midnight of today.
            Date parse = simpleDateFormat.parse(format1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            // Example: a value of 2 moves the start to midnight two days before today in the
            // default time zone.
            calendar.add(Calendar.DAY_OF_MONTH, -dayOrNo.getDayBeforeOrNumber());
            Date dayStart = calendar.getTime();
            long timeStamp = dayStart.getTime();
            long l = timeStamp / 1000;
            CYLog.log("时间戳 = " + l);
            // Little-endian: l = 0x12345678 gives bytes 78 56 34 12. The 0xFF000000 mask is a
            // negative int that widens to a long with all high bits set, but the byte cast still
            // keeps only bits 24-31.
            deviceSportData[6] = (byte) (l & 0xFF);
            deviceSportData[7] = (byte) ((l & 0xFF00) >> 8);
            deviceSportData[8] = (byte) ((l & 0xFF0000) >> 16);
            deviceSportData[9] = (byte) ((l & 0xFF000000) >> 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //CRC校验位
        int crc = BtDataUtil.calcCrc16ReturnInt(deviceSportData);
        deviceSportData[4] = (byte) (crc & 0xFF);
        deviceSportData[5] = (byte) ((crc & 0xFF00) >> 8);
        return sendOtherCommand(deviceSportDataServiceUUID, deviceSportDataWriteUUID, deviceSportData);
    }

    /**
     * 获取运动详细数据
     *
     * @return
     */
    public static CommandSendResult getDeviceSportDataDetail(DeviceSportDetailReq req) {
        UUID deviceSportDataServiceUUID = WristbandUuid.getFileTransServiceUUID();
        UUID deviceSportDataWriteUUID = WristbandUuid.getFileTransWriteUUID();
        // Frame layout: bytes 0-3 header, 4-5 CRC16, 6 sport type, 7-10 start time, little-endian.
        byte[] deviceSportDataDetailData = new byte[11];
        deviceSportDataDetailData[0] = (byte) 0xbc;
        deviceSportDataDetailData[1] = 0x43;
        deviceSportDataDetailData[2] = 0x05;
        deviceSportDataDetailData[3] = 0x00;
        // Unlike getDeviceSportData, the time is sent as given, with no midnight conversion. Only
        // its low 32 bits fit in bytes 7-10.
        long l = req.getStartTime();
        CYLog.log("时间戳 = " + l);
        CYLog.log("运动类型 = " + req.getSportType());
        // Only the low 8 bits of the sport type survive the cast.
        deviceSportDataDetailData[6] = (byte) req.getSportType();
        deviceSportDataDetailData[7] = (byte) ((l & 0xFF));
        deviceSportDataDetailData[8] = (byte) ((l & 0xFF00) >> 8);
        deviceSportDataDetailData[9] = (byte) ((l & 0xFF0000) >> 16);
        deviceSportDataDetailData[10] = (byte) ((l & 0xFF000000) >> 24);
        // The same ordering as the summary request applies: the CRC is taken before bytes 4-5 are
        // filled.
        int crc = BtDataUtil.calcCrc16ReturnInt(deviceSportDataDetailData);
        deviceSportDataDetailData[4] = (byte) (crc & 0xFF);
        deviceSportDataDetailData[5] = (byte) ((crc & 0xFF00) >> 8);
        return sendOtherCommand(deviceSportDataServiceUUID, deviceSportDataWriteUUID, deviceSportDataDetailData);
    }

    /**
     * 请求MTU（512到521之间的随机值）
     *
     * @return
     */
    public static CommandSendResult reqMTU() {
        return requestDefaultMtu();
    }

    /**
     * 请求指定大小的MTU
     *
     * @param mtu
     * @return
     */
    public static CommandSendResult reqMTU(int mtu) {
        // Returns SUCCESSFUL as soon as the request is handed to BtManager; whether the device
        // accepts the size is not reported here.
        return requestMtuSize(mtu);
    }

    /**
     * 向指定服务和特征发送数据
     *
     * @param serviceUUID 服务UUID
     * @param charaUUID   特征值UUID
     * @param bytes       特征值数据
     */
    public static CommandSendResult sendOtherCommand(UUID serviceUUID, UUID charaUUID, byte... bytes) {
        return sendPacketTo(serviceUUID, charaUUID, bytes);
    }

    /**
     * 发送命令方法
     *
     * @param bytes
     * @return
     */
    private static CommandSendResult sendPacket(byte[] bytes) {
        BtManager btManager = BtManager.getInstance();
        // 判断是否连接
        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        // 判断交互状态
        WristbandInteractiveStateEnum state = btManager.getWristbandInteractiveStateEnum();
        if (state != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        // The null check comes after the link and state checks, so NOT_FOUND appears only when
        // connected and IDLE.
        if (bytes == null) {
            return CommandSendResult.NOT_FOUND;
        } else {
            // 发送数据
            btManager.getBaseConnService().sendByByteWithResp(bytes);
            return CommandSendResult.SUCCESSFUL;
        }
    }

    /**
     * 发送命令方法
     *
     * @return
     */
    private static CommandSendResult sendPacketTo(UUID serviceUUID, UUID charaUUID, byte[] bytes) {
        BtManager btManager = BtManager.getInstance();
        // Logs before the checks, so bytes that are never sent are also logged.
        CYLog.log("即将要发送的数据:" + BtDataUtil.byte2HexStr(bytes));
        // 判断是否连接
        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        // 判断交互状态
        WristbandInteractiveStateEnum state = btManager.getWristbandInteractiveStateEnum();
        CYLog.log("当前交互状态:" + state);
        if (state != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        if (bytes == null) {
            return CommandSendResult.NOT_FOUND;
        } else {
            // 发送数据
            BtManager.getInstance().getBaseConnService().sendByByte(serviceUUID, charaUUID, bytes);
            return CommandSendResult.SUCCESSFUL;
        }
    }

    /**
     * 主动读取
     *
     * @param service
     * @param chara
     * @return
     */
    private static CommandSendResult readCharacteristic(UUID service, UUID chara) {
        BtManager btManager = BtManager.getInstance();
        // 判断是否连接
        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        // 判断交互状态
        WristbandInteractiveStateEnum state = btManager.getWristbandInteractiveStateEnum();
        CYLog.log("当前交互状态:" + state);
        if (state != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        // read characteristic
        BtManager.getInstance().getBaseConnService().readData(service, chara);
        return CommandSendResult.SUCCESSFUL;
    }

    /**
     * 请求MTU
     *
     * @param mtuSize
     */
    private static CommandSendResult requestMtuSize(int mtuSize) {
        // No connection or IDLE check is made, so this also returns SUCCESSFUL while the link is
        // down.
        BtManager.getInstance().requestMtu(mtuSize);
        return CommandSendResult.SUCCESSFUL;
    }

    /**
     * 设置一个随机的MTU
     */
    private static CommandSendResult requestDefaultMtu() {
        // nextInt(10) yields 0 to 9, so the requested MTU is 512 to 521 inclusive.
        int mtuSize = new Random().nextInt(10) + 512;
        return requestMtuSize(mtuSize);
    }
}
