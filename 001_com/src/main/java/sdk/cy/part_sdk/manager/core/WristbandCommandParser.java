/*
 * Decodes a response packet from the wristband into a WristbandData object. The first byte is the
 * command code, which is looked up in WristbandCommandContainer. A switch on the resulting enum
 * does one of three things: it calls a decoder in WristbandDataParserUtils, checks a sub-command
 * byte before choosing a decoder, or builds a fixed result for plain acknowledgements. Whatever
 * comes back is tagged with the enum so callers know which command it answers.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.Locale;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandNULL;
import sdk.cy.part_data.data.wristband.WristbandSetResult;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandCommandParser {

    /**
     * 解析Response包，解析为数据对象
     */
    static WristbandData parseWristbandCommand(byte[] packet) {
        // Stays null for enum values with no case and for the branches below that build data only
        // under a condition, so a null return means there is nothing to report.
        WristbandData data = null;
        int cmdCode = BtDataUtil.byte2IntLR(packet[0]);
        WristbandCommandEnum wristbandCommandEnum = WristbandCommandContainer.getInstance().get(cmdCode);
        CYLog.logAndSave("解析的指令枚举是:" + wristbandCommandEnum + String.format(Locale.US, "(%02X)", cmdCode));
        // An unknown code is logged above, showing null, and ends parsing here, which also keeps a
        // null enum out of the switch.
        if (wristbandCommandEnum == null) {
            return null;
        }
        switch (wristbandCommandEnum) {
            case AUTH_BIND: //绑定认证
                // For this reply the packet is not read beyond its first byte and a
                // WristbandSetResult built with 1 is returned. The same pattern repeats for
                // DEVICE_TYPE, WEATHER_DATA, DELETE_PUSH_DIAL, LONG_SIT_SET and DEVICE_LANG.
                data = new WristbandSetResult(1);
                break;
            case MUSIC_CONTROL: //音乐控制
                data = WristbandDataParserUtils.codeMusicCtr(packet);
                break;
            case DEVICE_TYPE: //设备型号
                data = new WristbandSetResult(1);
                break;
            case FIND_DEVICE: //防丢器设置
                // Unlike the other decoders, codeFindDevice also receives the enum along with the
                // packet.
                data = WristbandDataParserUtils.codeFindDevice(wristbandCommandEnum, packet);
                break;
            case DEVICE_ADV_NAME: //设置设备广播名
                data = WristbandDataParserUtils.codeAdvName(packet);
                break;

            case FIND_PHONE: //寻找手机
                data = WristbandDataParserUtils.codeFindPhoneCtr(packet);
                break;
            case DATE_TIME: //日期时间
                data = WristbandDataParserUtils.codeDeviceDateTime(packet);
                break;
            case TOTAL_SPORT: //统计运动数据
                data = WristbandDataParserUtils.codeTotalSport(packet);
                break;
            case NOT_REMIND: //免打扰
                data = WristbandDataParserUtils.codeNotRemind(packet);
                break;
            case GET_ALL_DIAL: //获取所有表盘
                data = WristbandDataParserUtils.codeAllDial(packet);
                break;
            case CLOCK_GET: //闹钟
                data = WristbandDataParserUtils.codeClock(packet);
                break;
            case SCREEN_LIVE: //熄屏亮屏时长
                data = WristbandDataParserUtils.codeScreenOff(packet);
                break;
            case BRIGHT_SCREEN: //亮屏
                data = WristbandDataParserUtils.codeBrightScreen(packet);
                break;
            case DEVICE_FUNCTION: //设备支持功能
                data = WristbandDataParserUtils.codeFunction(packet);
                break;
            case DEVICE_CAMERA: //遥控拍照CtrCameraStart
                data = WristbandDataParserUtils.codeCameraCtr(packet);
                break;
            case WEATHER_DATA: //每日天气
                data = new WristbandSetResult(1);
                break;
            case PART_SPORT: //分段运动数据
                data = WristbandDataParserUtils.codeDeviceDetailStep(packet);
                break;
            case TOTAL_SLEEP: //睡眠统计数据
                data = WristbandDataParserUtils.codeDeviceTotalSleep(packet);
                break;
            case DELETE_PUSH_DIAL: //删除推送表盘
                data = new WristbandSetResult(1);
                break;
            // The get and set variants of this setting have separate command codes: the get reply
            // is decoded, while the set reply only yields a WristbandSetResult.
            case LONG_SIT_GET: //久坐
                data = WristbandDataParserUtils.codeDeviceLongSit(packet);
                break;
            case LONG_SIT_SET: //久坐
                data = new WristbandSetResult(1);
                break;
            case DRINK_WATER_GET: //喝水
                data = WristbandDataParserUtils.codeDeviceDrinkWater(packet);
                break;
            case TIME_UNIT_USER: //时间和公英制和用户信息
                data = WristbandDataParserUtils.codeTimeUnitUser(packet);
                break;
            case TARGET: //运动目标
                data = WristbandDataParserUtils.codeTarget(packet);
                break;
            case CARD_CENTER_DEL_GET: //卡片中心获取
                // The second byte picks the reply type: 0x00 sends the packet to codeCardCenter,
                // and any other value yields only a WristbandSetResult.
                if (BtDataUtil.byte2IntLR(packet[1]) == 0x00) {
                    data = WristbandDataParserUtils.codeCardCenter(packet);
                } else {
                    data = new WristbandSetResult(1);
                }
                break;
            case CARD_CENTER_ADD: //卡片中心添加
                // A result is produced only when packet[2] is 1 and packet[3] plus one equals
                // packet[4]. For example, bytes 1, 3, 4 at those indices give a
                // WristbandSetResult, while 1, 3, 3 leave data null and the reply is dropped.
                if (BtDataUtil.byte2IntLR(packet[2]) == 1 &&
                        BtDataUtil.byte2IntLR(packet[3]) + 1 == BtDataUtil.byte2IntLR(packet[4])) {
                    data = new WristbandSetResult(1);
                }
                break;
            case AUTO_REPLY_SMS: //自动回复短信内容
                // Sub-command values 2 and 4 in the second byte are treated as acknowledgements;
                // every other value, 0 included, is decoded by codeAutoReplySms.
                if (BtDataUtil.byte2IntLR(packet[1]) != 2 && BtDataUtil.byte2IntLR(packet[1]) != 4) {

                    data = WristbandDataParserUtils.codeAutoReplySms(packet);
                } else {
                    data = new WristbandSetResult(1);
                }
                break;
            case GSENSOR_GAME: //陀螺仪小游戏
                // Only sub-command 3 is decoded, by codeGsensorXYZ; any other sub-command value
                // leaves data null.
                if (BtDataUtil.byte2IntLR(packet[1]) == 3) {
                    data = WristbandDataParserUtils.codeGsensorXYZ(packet);
                }
                break;
            case WEATHER_SWITCH: //天气设置
                data = WristbandDataParserUtils.codeWeatherSwitch(packet);
                break;
            case TIMING_HR_SWITCH: //心率自动监测
                data = WristbandDataParserUtils.codeTimingHrSwitch(packet);
                break;
            case DEVICE_LANG: //设置语言
                data = new WristbandSetResult(1);
                break;
            case DEVICE_BATTERY: //获取电量
                data = WristbandDataParserUtils.codeDeviceBattery(packet);
                break;
            case DEVICE_REAL_NAME: //设备真实名称
                data = WristbandDataParserUtils.codeRealName(packet);
                break;
            case CUSTOM_DIAL: //自定义表盘信息
                data = WristbandDataParserUtils.codeCustomDial(packet);
                break;
            case BIND_BT: //绑定蓝牙3.0
                CYLog.logAndSave("通知手机去连接BT3.0");
                data = WristbandDataParserUtils.codeBindPhoneBT(packet);
                break;
            case TIMING_HR: //心率定时监测
                // Timed heart-rate and timed data replies both go through codeTimiData, so they
                // yield the same data type and are told apart only by the enum tagged at the end.
                data = WristbandDataParserUtils.codeTimiData(packet);
                CYLog.log("心率定时数据 = " + data);
                break;
            case TIMING_DATA: //数据定时监测
                data = WristbandDataParserUtils.codeTimiData(packet);
                CYLog.log("定时数据 = " + data);
                break;
            case SYNC_CONTACTS: //通讯录个数
                data = WristbandDataParserUtils.codeSyncContacts(packet);
                break;
            case START_MEASURE: //开始测量
                data = WristbandDataParserUtils.codeMeasureResult(packet);
                break;
            case END_CALL: //电话接挂
                // The call-end notice is turned into a control object rather than decoded, so the
                // packet body is ignored.
                data = new WristbandControl(WristbandControlEnum.CtrEndCall);
                break;
            case START_SYNC_DATA: //大数据开始同步
            // Start and stop of bulk sync share one branch that returns an empty WristbandNULL,
            // which is still tagged with its enum so the caller sees which of the two arrived.
            case STOP_SYNC_DATA: //大数据停止同步
                data = new WristbandNULL();
                break;
            case SWIM_DATA: //游泳汇总数据
                data = WristbandDataParserUtils.codeSwimData(packet);
                break;
            case HEALTH_MEASURE_RECORD: //获取健康测量记录
                data = WristbandDataParserUtils.codeMeasureHistory(packet);
                break;
            case VOLUME_MASTER:
                data = WristbandDataParserUtils.codeWristbandVolumeMater(packet);
                break;
            case PART_SLEEP: //详细睡眠（分段）数据
                data = WristbandDataParserUtils.codeSleepPartData(packet);
                CYLog.log("睡眠详情（分段）数据 = " + data);
                break;
            case VOLUME_SYNC:
                data = WristbandDataParserUtils.codeWristbandVolume(packet);
                break;

        }
        // Needed because several branches above can leave data unset.
        if (data != null) {
            data.setWristbandCommandEnum(wristbandCommandEnum);
        }
        return data;
    }

}
