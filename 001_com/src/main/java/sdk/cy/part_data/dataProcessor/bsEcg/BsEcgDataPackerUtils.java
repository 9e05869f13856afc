/*
 * Static entry points that each return one ready-to-send command frame. Each method picks its
 * command code, gets the payload from a packer when one is needed, and leaves framing and checksum
 * to BsEcgCommandBuilder. Any of them returns null when the command has no code in the container.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;

public class BsEcgDataPackerUtils {
    private static BsEcgCommandBuilder bsEcgCommandBuilder = new BsEcgCommandBuilder();

    /**
     * 获取设备的信息
     */

    /**
     * 获取设备蓝牙 MAC
     */
    public static byte[] getMAC() {
        // Commands without a payload go out as seven-byte frames whose four data bytes are zero.
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.GET_MAC);
    }

    /**
     * 获取设备 EE key
     */
    public static byte[] getEEEKey() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.GET_EEKEY);
    }

    /**
     * 获取固件版本
     */
    public static byte[] getFirmware() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.FIRMWARE);
    }

    /**
     * 设备电池剩余电量刷新值
     */
    public static byte[] getBattery() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.DEVICE_BATTERY);
    }

    /**
     * 查询已录制文件数量
     */
    public static byte[] queryRecordCount() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.QUERY_RECORD_COUNT);
    }

    /**
     * 查询录制文件的大小
     * param index
     */
    public static byte[] queryRecordSize(BsEcgInt index) {
        // The index goes out as a single byte, so only values 0–255 survive; for example 300 is
        // sent as 44.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.QUERY_RECORD_SIZE, BsEcgIntPacker.getInstance().packByte(index));
    }

    /**
     * 删除指定录制记录
     * param index
     */
    public static byte[] deleteRecord(BsEcgInt index) {
        // Uses the same one-byte index as the size query, so the same 0–255 range applies.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.DELETE_RECORD, BsEcgIntPacker.getInstance().packByte(index));
    }

    /**
     * 切换录制或蓝牙传输状态
     * param action 0x0表示查询，0x01表示停止，0x02表示开始
     */
    public static byte[] setAction(BsEcgAction action) {
        // The two-byte action payload fits the fixed frame, so the frame is seven bytes with the
        // last two data bytes zero.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.SET_ACTION, BsEcgActionPacker.getInstance().packWriteData(action));
    }

    /**
     * 切换指定录制记录的开关状态
     * param toggle 记录索引号与开关状态
     */
    public static byte[] toggleRecord(BsEcgToggle toggle) {
        // The payload is the record index byte followed by the on/off byte.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.TOGGLE_RECORD, BsEcgTogglePacker.getInstance().packWriteData(toggle));
    }

    /**
     * 指定传输录制记录
     * index 要传输的录制记录索引号
     */
    public static byte[] transportRecord(BsEcgInt index) {
        // Unlike the size and delete commands, the index goes out as four bytes, least significant
        // first; for example 5 becomes 05 00 00 00.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.TRANSPORT_RECORD, BsEcgIntPacker.getInstance().packIntRL(index));
    }

    /**
     * 订阅实时波形数据的值
     */
    public static byte[] waveData() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.WAVE_DATA);
    }

    /**
     * 获取保存 key 值
     */
    public static byte[] getSaveKey() {
        return BsEcgCommandBuilder.buildCommand(BsEcgCommandEnum.GET_SAVEKEY);
    }

    /**
     * 设置保存 key 值
     */
    public static byte[] setSaveKey(BsEcgSaveKey key) {
        byte[] data = new byte[64];  // 初始化大小为64的字节数组

        // 将输入的字符串转换为字节数组
        byte[] asciiData = key.getValue().getBytes();  // 使用默认字符集转换字符串为字节

        // 计算copy的长度（不能超过目标数组的大小）
        int length = asciiData.length < data.length ? asciiData.length : data.length;

        // 将字符串对应的字节数据复制到data数组中
        System.arraycopy(asciiData, 0, data, 0, length);

        // A 64-byte payload exceeds the four-byte slot, so the builder sizes this frame to 67
        // bytes. Keys shorter than 64 bytes are zero-padded and longer ones are cut.
        return BsEcgCommandBuilder.buildCommandWithData(BsEcgCommandEnum.SET_SAVEKEY, data);
    }
}
