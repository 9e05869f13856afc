/*
 * Handles packets the wristband sends on its own, mainly multi-packet bulk data. Shared state in
 * WristbandDataParserUtils decides the route. While a sport-data transfer is in progress, each
 * packet is appended to it whatever its first byte, and the assembled record is returned only once
 * the transfer reports its end. Otherwise a 0xBC first byte selects a bulk-data sub-command from
 * the second byte.
 */
package sdk.cy.part_sdk.manager.core;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandPacketParser {

    /**
     * 解析手环主动上报的指令
     */
    public static WristbandData parseWristbandData(byte[] packet) {
        WristbandData data = null;
        int cmdCode = BtDataUtil.byte2IntLR(packet[0]);
        if (cmdCode == 0xBC) { //大数据指令

            // 接收运动数据
            if (WristbandDataParserUtils.isReceivingSportData()) {
                // Passes false here, while the sub-command 66 branch below passes true for the
                // packet that arrives when no transfer is in progress.
                boolean isEnd = WristbandDataParserUtils.receiveDeviceSportData(false, packet);
                CYLog.log("运动数据接收完整 = " + isEnd);
                if (isEnd) {
                    data = WristbandDataParserUtils.parserDeviceSportData();
                    data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                }
                return data;
            }

            int bigCmd = BtDataUtil.byte2IntLR(packet[1]);
            // Sub-commands 65, 67 and 70 fall in this range but produce nothing, so the method
            // returns null for them.
            if (bigCmd >= 65 && bigCmd <= 70) { //运动
                switch (bigCmd) {
                    case 65:
                        break;
                    case 66:
                        boolean isEnd = WristbandDataParserUtils.receiveDeviceSportData(true, packet);
                        CYLog.logAndSave("运动数据接收完整 = " + isEnd);
                        if (isEnd) {
                            data = WristbandDataParserUtils.parserDeviceSportData();
                            if (data != null) {
                                data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                            }
                        }
                        break;
                    case 69: // 分段数据
                        data = WristbandDataParserUtils.receiveHandSportDataDetail(packet);
                        if (data != null) {
                            data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                        }
                        break;
                    case 68: // 总计+个数
                        data = WristbandDataParserUtils.receiveHandSportDataDetailStatistics(packet);
                        if (data != null) {
                            data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                        }
                        break;
                }
            } else if (bigCmd >= 48 && bigCmd <= 51) { //表盘传输
                data = WristbandDataParserUtils.codeDialInit(packet);
            }
        } else {
            // 接收运动数据
            if (WristbandDataParserUtils.isReceivingSportData()) {
                boolean isEnd = WristbandDataParserUtils.receiveDeviceSportData(false, packet);
                CYLog.log("运动数据接收完整 = " + isEnd);
                if (isEnd) {
                    data = WristbandDataParserUtils.parserDeviceSportData();
                    data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                }
            }
        }

        return data;
    }
}
