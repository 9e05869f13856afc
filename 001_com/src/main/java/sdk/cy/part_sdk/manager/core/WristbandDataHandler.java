/*
 * Routes each notification to a parser chosen by the characteristic UUID it arrived on:
 * firmware-revision text, file-transfer packets, normal wristband command replies or ECG-device
 * notifications. Data on the extra write characteristic, and on any UUID not listed, yields null.
 * onHandReceiveData ignores the service UUID and delegates to parseData.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.UUID;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;

/**
 * 数据接收
 */
class WristbandDataHandler extends BaseDataHandService<BtData> {
    public BtData parseData(byte[] bytes, UUID characteristicUUID) {
        BtData data = null;
        if (characteristicUUID.equals(WristbandUuid.extraWriteUuid)){
            return null;
        }else if (characteristicUUID.equals(WristbandUuid.softwareRevisionUUID)) {
            WristbandFirmware firmware = new WristbandFirmware();
            // new String(bytes) decodes the revision text with the platform default charset.
            firmware.setVersion(new String(bytes));
            firmware.setWristbandCommandEnum(WristbandCommandEnum.EXT_READ_FIRMWARE);
            data = firmware;
        } else if (characteristicUUID.equals(WristbandUuid.getFileTransNotifyUUID())) {
            CYLog.log("走大数据处理流程");
            data = WristbandPacketParser.parseWristbandData(bytes);
        } else if (characteristicUUID.equals(WristbandUuid.getNormalNotifyUUID())){
            data = WristbandCommandParser.parseWristbandCommand(bytes);
        } else if (characteristicUUID.equals(BsEcgUuid.getNormalNotifyUUID())) {
            data = BsEcgPacketParser.parseBsEcgData(bytes);
        }
        return data;
    }

    @Override
    public BtData onHandReceiveData(UUID service, UUID characteristicUUID, byte[] bytes) {
        return parseData(bytes, characteristicUUID);
    }
}
