/*
 * Decodes frames received from the device into typed results. Each decoder reads its payload from
 * offset 2, after the header and command bytes, and those that take a variable length treat the
 * last byte as the checksum. File data is routed to the stateful file parser, which checks frames
 * itself; the other decoders keep no state and do not check the checksum, so callers that need it
 * use isCompleteFrame.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.bsEcg.eeKey.BsEcgEEKey;
import sdk.cy.part_data.data.bsEcg.file.BsFileDelResult;
import sdk.cy.part_data.data.bsEcg.mac.BsEcgMac;
import sdk.cy.part_data.data.bsEcg.record.BsEcgRecordCountOrSize;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.version.BsEcgFirmware;
import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.utils.BtDataUtil;

public class BsEcgDataParserUtils {

    public static BsEcgData codeFileData(byte[] value) {
        return BsEcgFileParser.getInstance().receiveData(value);
    }

    public static BsEcgData codeMac(byte[] value) {
        byte[] macByteArray = new byte[6];
        // The MAC is the six bytes at offsets 2–7; a frame shorter than 8 bytes throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(value, 2, macByteArray, 0, 6);
        return new BsEcgMac(BtDataUtil.byte2Mac(macByteArray));
    }

    public static BsEcgData codeEEKey(byte[] value) {
        // The key is everything between the two leading bytes and the trailing checksum; for
        // example a 20-byte frame yields 17 bytes, rendered as hex.
        int len = value.length - 3;
        byte[] eeKeyByteArray = new byte[len];
        System.arraycopy(value, 2, eeKeyByteArray, 0, len);
        return new BsEcgEEKey(BtDataUtil.byte2HexStr(eeKeyByteArray));
    }

    /**
     * 解析固件数据
     */
    public static BsEcgData codeDeviceFirmware(byte[] value) {
        // The version is the four bytes at offsets 2–5, turned into text with the platform default
        // charset.
        byte[] firmwareByteArray = {value[2], value[3], value[4], value[5]};
        BsEcgFirmware firmware = new BsEcgFirmware();
        firmware.setVersion(new String(firmwareByteArray));
        return firmware;
    }

    /**
     * 解析battery数据
     */
    public static BsEcgData codeDeviceBattery(byte[] value) {
        // The four bytes at offsets 2–5 form one int via byte2IntRL, and the raw value is kept
        // alongside the derived level.
        int valueInt = BtDataUtil.byte2IntRL(value[2], value[3], value[4], value[5]);
        BsEcgBattery battery = new BsEcgBattery();
        battery.setRefreshValue(valueInt);
        // Thresholds are tested from highest to lowest and the first match wins. For example 1960
        // is at least 1955 but below 1990, so the level is 75, and anything under 1880 gives 0.
        if (valueInt >= 1990) {
            battery.setLevel(100);
        } else if (valueInt >= 1955) {
            battery.setLevel(75);
        } else if (valueInt >= 1920) {
            battery.setLevel(50);
        } else if (valueInt >= 1880) {
            battery.setLevel(25);
        } else {
            battery.setLevel(0);
        }
        return battery;
    }

    /**
     * 解析 key 值
     */
    public static BsEcgData codeGetSaveKey(byte[] value) {
        // Same layout as the EE key reply, but the bytes become a string through
        // bytesTovValidString instead of hex.
        int len = value.length - 3;
        byte[] keyByteArray = new byte[len];
        System.arraycopy(value, 2, keyByteArray, 0, len);
        return new BsEcgSaveKey(BtDataUtil.bytesTovValidString(keyByteArray));
    }

    /**
     * 解析数据
     */
    public static BsEcgData codeRecordCountOrSize(byte[] value) {
        // Count and size replies share one layout, so only the query that was sent tells which one
        // this number is.
        int countOrSize = BtDataUtil.byte2IntRL(value[2], value[3], value[4], value[5]);
        BsEcgRecordCountOrSize bsEcgRecordCountOrSize = new BsEcgRecordCountOrSize();
        bsEcgRecordCountOrSize.setCountOrSize(countOrSize);
        return bsEcgRecordCountOrSize;
    }

    /**
     * 解析数据
     */
    public static BsEcgWave codeWaveData(byte[] value) {
        // A fresh wave parser is made for each call, and it wraps the whole frame, header and
        // checksum included.
        return new BsEcgWaveParser().parserReadData(value);
    }

    /**
     * 解析数据
     */
    public static BsEcgData codeToggle(byte[] value) {
        // The toggle reply is read by the same class that packs the toggle request.
        return BsEcgTogglePacker.getInstance().parserReadData(value);
    }

    public static boolean isCompleteFrame(byte[] byteArray) {

        // Only the last byte is compared with the checksum computed over the whole array; an empty
        // array throws before any comparison.
        if (byteArray[byteArray.length - 1] == WristbandCRCUtil.bsEcgChecksum(byteArray)) {
            return true;
        } else {
            return false;
        }
    }


    public static BsEcgAction codeAction(byte[] value) {
        BsEcgAction action = new BsEcgAction();
        // A byte outside 0–2 matches no case and leaves that field as BsEcgAction sets it by
        // default.
        switch (value[2]) {
            case 0:
                action.setFileAction(BsEcgFileActionEnum.READ_STATE);
                break;
            case 1:
                action.setFileAction(BsEcgFileActionEnum.STOP_RECORD);
                break;
            case 2:
                action.setFileAction(BsEcgFileActionEnum.START_RECORD);
                break;
        }

        switch (value[3]) {
            case 0:
                action.setBtAction(BsEcgBtActionEnum.READ_STATE);
                break;
            case 1:
                action.setBtAction(BsEcgBtActionEnum.STOP_TRANSPORT);
                break;
            case 2:
                action.setBtAction(BsEcgBtActionEnum.START_TRANSPORT);
                break;
        }

        return action;
    }

    public static BsEcgData codeFileDelete(byte[] value) {
        BsFileDelResult fileDelResult = new BsFileDelResult();
        // Both bytes are masked with 0xFF so they read as 0–255 rather than negative; for example
        // byte 0xC8 gives 200.
        fileDelResult.index = value[2] & 0xFF;
        fileDelResult.err = value[3] & 0xFF;
        return fileDelResult;
    }
}
