/*
 * Receives raw notification bytes from the BLE layer, logs them, turns them into BtData through a
 * lazily created WristbandDataHandler and fans the result out to each active
 * WristbandDataCallback. Before dispatch it copies the sport-mode flags from a parsed
 * WristbandFunction into the shared SportModeState and reports the bytes to ConnHelper. requestMtu
 * and notifyTimeout use the same callback map to deliver results that did not come from a
 * notification. These are an MTU value tagged EXT_REQ_MTU, and WristbandTimeout objects built
 * either from the first byte of the sent packet or from the task's command enum.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.dataProcessor.wristband.WristbandTimeoutDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;
import shared.device.state.SportModeState;

/**
 * 数据接收
 */
class WristbandDataReceiver {
    private List<String> stringList = new ArrayList<>();
    private WristbandDataHandler dataHandler;
    /**
     * The value is the active flag. removeCallback drops the entry, so the map holds only
     * registered callbacks. ConcurrentHashMap lets callbacks be added or removed while a dispatch
     * is iterating.
     */
    private ConcurrentHashMap<WristbandDataCallback, Boolean> callbacks = new ConcurrentHashMap<>();

    public WristbandDataReceiver() {

    }

    /**
     * Adding a callback that is already registered only rewrites its flag, so the map keeps one
     * entry per callback as judged by equals and hashCode.
     */
    protected void addCallback(WristbandDataCallback callback) {
        if (callback != null)
            callbacks.put(callback, true);
    }

    protected void removeCallback(WristbandDataCallback callback) {
        if (callback != null)
            callbacks.remove(callback);
    }

    public void onCharacteristicChanged(BtServiceCharacteristicUUID characteristicUUID, byte[] bytes) {
        handleReceivedBytes(bytes, characteristicUUID);
    }

    /**
     * ConnHelper is notified first; then the MTU reaches callbacks wrapped in a WristbandDayOrNo
     * tagged EXT_REQ_MTU, through the same dispatchData path as parsed packets.
     */
    public void requestMtu(int mtu) {
        ConnHelper.getInstance((GattConnService) BtManager.getInstance().getBaseConnService()).onMtuRequested();
        WristbandData data = new WristbandDayOrNo(mtu);
        data.setWristbandCommandEnum(WristbandCommandEnum.EXT_REQ_MTU);
        dispatchData(data);
    }

    //region ===========================================处理接收数据==========================================
    private void handleReceivedBytes(byte[] bs, BtServiceCharacteristicUUID characteristicUUID) {
        // The handler is created on the first packet rather than in the constructor; parseData
        // below needs it to be non-null.
        if (null == dataHandler) dataHandler = new WristbandDataHandler();
        CYLog.logAndSave("收=[ " + BtDataUtil.byte2HexStr(bs, ",") + " ]");
        BtDataDebugHelper debugHelper = BtDataDebugHelper.getInstance();
        // Splits the packet into 16-byte rows for the log. For 40 bytes, pacL = 2 + 1 = 3: the
        // loop prints rows 0 and 1, and the tail prints the last 8 bytes. For 32 bytes, pacL = 2:
        // the loop prints one row and the tail is a full 16-byte row.
        if (debugHelper.isPrintHEXDataBy16ByteinLine()) { //每16个字节换行打印
            // Call-path prefixes are switched off for the rows and switched back on after the tail
            // row.
            CYLog.allowShowCallPathAndLineNumber = false;
            int pacL = bs.length / 16;
            if (bs.length % 16 != 0) pacL += 1;
            CYLog.log("bytes.length = " + bs.length + " , pacL = " + pacL);
            for (int i = 0; i < pacL - 1; i++) {
                byte[] bytes = new byte[16];
                System.arraycopy(bs, i * 16, bytes, 0, 16);
                CYLog.logAndSave("==<" + BtDataUtil.byte2HexStr(bytes, "0X", ",") + ">==");
            }
            byte[] bytes = new byte[bs.length - (pacL - 1) * 16];
            System.arraycopy(bs, (pacL - 1) * 16, bytes, 0, bytes.length);
            CYLog.logAndSave("==<" + BtDataUtil.byte2HexStr(bytes, "0X", ",") + ">==");
            CYLog.allowShowCallPathAndLineNumber = true;
        }

        GattConnService connService = (GattConnService) BtManager.getInstance().getBaseConnService();
        BtData data = dataHandler.parseData(bs, characteristicUUID.getCharacteristicUUID());
        // The flags are written before ConnHelper and the callbacks see this packet, so a callback
        // reacting to the function reply already finds SportModeState updated.
        if (data instanceof WristbandFunction) {//赋值给全局的状态位
            WristbandFunction function = (WristbandFunction) data;
            SportModeState.getInstance().newSportMode = function.isNewSportMode();
            SportModeState.getInstance().newSportModeMoreThan255 = function.isNewSportModeMoreThan255();
        }
        ConnHelper.getInstance(connService).onDataReceived(characteristicUUID, bs);
        // data is null for UUIDs that parseData does not route, and callbacks still receive that
        // null.
        dispatchData(data);
    }

    //endregion

    protected void dispatchData(BtData data) {
        try {
            if (callbacks != null) {
                // Only entries whose flag is true are called. One try wraps the whole loop, so an
                // exception from one callback also skips the callbacks after it for this item.
                for (Map.Entry<WristbandDataCallback, Boolean> entry : callbacks.entrySet()) {
                    if (entry.getValue())
                        entry.getKey().onGetData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region ================================处理超时数据============================
    public void notifyTimeout(byte[] sendDate, Object cmdEnumOfTask) {
        // With no task enum, the command id is read from the first sent byte and looked up in
        // WristbandCommandContainer. WristbandTimeoutDataParserUtils then derives the extra detail
        // from that enum and the full sent packet.
        if (null == cmdEnumOfTask) {
            int command = BtDataUtil.byte2IntLR(sendDate[0]);
            WristbandCommandEnum commandEnum = WristbandCommandContainer.getInstance().get(command);
            WristbandTimeout timeout = new WristbandTimeout();
            Object extra = WristbandTimeoutDataParserUtils.codeTimeoutExtra(commandEnum, sendDate);
            timeout.setWristbandCommandEnum(commandEnum);
            timeout.setCommand(command);
            timeout.setExtra(extra);
            try {
                if (callbacks != null) {
                    for (Map.Entry<WristbandDataCallback, Boolean> entry : callbacks.entrySet()) {
                        if (entry.getValue())
                            entry.getKey().onTimeOut(timeout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cmdEnumOfTask instanceof  WristbandCommandEnum){
            try {
                WristbandTimeout timeout = new WristbandTimeout();
                timeout.setWristbandCommandEnum((WristbandCommandEnum) cmdEnumOfTask);
                if (callbacks != null) {
                    for (Map.Entry<WristbandDataCallback, Boolean> entry : callbacks.entrySet()) {
                        if (entry.getValue())
                            entry.getKey().onTimeOut(timeout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    //endregion
}
