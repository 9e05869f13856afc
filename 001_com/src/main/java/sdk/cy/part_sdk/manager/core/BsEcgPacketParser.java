/*
 * Turns one notification packet from the ECG device into a BsEcgData object. While BsEcgFileParser
 * reports that file data is being received, every packet goes straight to the file-data decoder.
 * Otherwise a command code selects an enum from BsEcgCommandContainer, and a switch picks the
 * matching decoder in BsEcgDataParserUtils. The chosen enum is then stamped onto the result so
 * callers can tell which command it answers.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.Locale;

import sdk.cy.part_data.ble.bsEcg.BsEcgCommandContainer;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgDataParserUtils;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgFileParser;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class BsEcgPacketParser {

    public static BsEcgData parseBsEcgData(byte[] packet) {
        BsEcgData data = null;
        BsEcgCommandEnum bsEcgCommandEnum = null;
        // File-transfer mode takes priority over command decoding, so packets arriving during a
        // transfer are never looked up as commands and their result carries no command enum.
        if (BsEcgFileParser.getInstance().isStartReceiveData()) {
            data = BsEcgDataParserUtils.codeFileData(packet);
        } else {
            // The command code sits at index 1 here, while the wristband parsers read theirs from
            // index 0.
            int cmdCode = BtDataUtil.byte2IntLR(packet[1]);
            bsEcgCommandEnum = BsEcgCommandContainer.getInstance().get(cmdCode);
            // The checksum result is only written to the log; a frame that fails it is still
            // decoded by the switch below.
            boolean isCompleteFrame = isCompleteFrame(packet);

            CYLog.logAndSave("解析的指令枚举是:" + bsEcgCommandEnum + String.format(Locale.US, "(%02X)", cmdCode) + ", isCompleteFrame = " + isCompleteFrame);
            switch (bsEcgCommandEnum) {
                case FIRMWARE://获取设备名称版本
                    data = BsEcgDataParserUtils.codeDeviceFirmware(packet);
                    break;
                case DEVICE_BATTERY://获取电量
                    data = BsEcgDataParserUtils.codeDeviceBattery(packet);
                    break;
                // Setting and reading the save key share codeGetSaveKey, so both replies decode to
                // the same shape.
                case SET_SAVEKEY://设置存储key
                    data = BsEcgDataParserUtils.codeGetSaveKey(packet);
                    break;
                case GET_SAVEKEY://读取存储key
                    data = BsEcgDataParserUtils.codeGetSaveKey(packet);
                    break;


                case GET_MAC://获取设备mac
                    data = BsEcgDataParserUtils.codeMac(packet);
                    break;
                case SET_ACTION://设置心电为非主动数据模式
                    data = BsEcgDataParserUtils.codeAction(packet);
                    break;
                case QUERY_RECORD_COUNT://查询记录个数
                    data = BsEcgDataParserUtils.codeRecordCountOrSize(packet);
                    break;
                case QUERY_RECORD_SIZE://查询记录大小
                    data = BsEcgDataParserUtils.codeRecordCountOrSize(packet);
                    break;
                case TOGGLE_RECORD://设置记录开关
                    data = BsEcgDataParserUtils.codeToggle(packet);
                    break;
                case TRANSPORT_RECORD://传输文件
                    data = BsEcgDataParserUtils.codeFileData(packet);
                    break;
                case DELETE_RECORD://删除文件
                    data = BsEcgDataParserUtils.codeFileDelete(packet);
                    break;
                case WAVE_DATA:
                    data = BsEcgDataParserUtils.codeWaveData(packet);
                    break;
                case GET_EEKEY:
                    data = BsEcgDataParserUtils.codeEEKey(packet);
                    break;
            }
        }
        // The enum is attached only when a decoder returned data and a command was looked up;
        // file-mode results come back untagged, and enum values without a case leave data null.
        if (data != null && bsEcgCommandEnum != null) {
            data.setBsEcgCommandEnum(bsEcgCommandEnum);
        }
        return data;
    }

    /**
     * Compares the last byte with bsEcgChecksum computed over the whole array, the last byte
     * included; an empty array would throw on the index.
     */
    private static boolean isCompleteFrame(byte[] data) {
        return data[data.length - 1] == WristbandCRCUtil.bsEcgChecksum(data);
    }
}
