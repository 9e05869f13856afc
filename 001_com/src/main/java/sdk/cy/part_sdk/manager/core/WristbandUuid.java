/*
 * Supplies the GATT UUIDs for the wristband and switches between two sets at run time. A static
 * mode flag, set by the Context-taking method at the end, is read by the getters for the normal
 * and file-transfer service, write and notify characteristics on every call. In custom mode they
 * return the 0000E85x set, and the default set otherwise. getDefaultCfg builds a ServiceChara from
 * the current normal trio, so the mode has to be chosen before it is called.
 */
package sdk.cy.part_sdk.manager.core;

import android.content.Context;

import java.util.UUID;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;

public class WristbandUuid {

    /**
     * Starts at 0, which is MODE_DEFAULT, so the default UUIDs are returned until the mode is
     * changed.
     */
    private static int uuidMode;

    final static int MODE_DEFAULT = 0;

    final static int MODE_CUSTOM = 1;

    /**
     * These are the standard Bluetooth Device Information service and its Software Revision String
     * characteristic, and they do not depend on the mode.
     */
    public static final UUID deviceInfoServiceUUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public static final UUID softwareRevisionUUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");

    public static final UUID normalServiceUUID = UUID.fromString("6E40FFF0-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final UUID normalWriteUUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final UUID normalNotifyUUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private static final UUID fileTransServiceUuid = UUID.fromString("de5bf728-d711-4e47-af26-65e3012a5dc7");

    private static final UUID fileTransWriteUuid = UUID.fromString("de5bf72a-d711-4e47-af26-65e3012a5dc7");

    private static final UUID fileTransNotifyUuid = UUID.fromString("de5bf729-d711-4e47-af26-65e3012a5dc7");

    private static final UUID customNormalServiceUuid = UUID.fromString("0000E852-0000-1000-8000-00805F9B34FB");

    private static final UUID customNormalWriteUuid = UUID.fromString("0000E853-0000-1000-8000-00805F9B34FB");

    private static final UUID customNormalNotifyUuid = UUID.fromString("0000E854-0000-1000-8000-00805F9B34FB");

    private static final UUID customFileTransServiceUuid = UUID.fromString("0000E855-0000-1000-8000-00805F9B34FB");

    private static final UUID customFileTransWriteUuid = UUID.fromString("0000E856-0000-1000-8000-00805F9B34FB");

    private static final UUID customFileTransNotifyUuid = UUID.fromString("0000E857-0000-1000-8000-00805F9B34FB");

    /**
     * The extra UUIDs are public constants with no getter and no custom counterpart, so the mode
     * flag does not affect them.
     */
    public static final UUID extraServiceUuid = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    public static final UUID extraNotifyUuid = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");

    public static final UUID extraWriteUuid = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

    /**
     * Reads the mode at call time, so a ServiceChara built earlier holds the UUIDs of the mode
     * that was current then.
     */
    public static ServiceChara getDefaultCfg() {
        return new ServiceChara(getNormalServiceUUID(), getNormalWriteUUID(), getNormalNotifyUUID());
    }

    public static UUID getFileTransNotifyUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customFileTransNotifyUuid;
        }
        return fileTransNotifyUuid;
    }

    public static UUID getFileTransServiceUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customFileTransServiceUuid;
        }
        return fileTransServiceUuid;
    }

    public static UUID getFileTransWriteUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customFileTransWriteUuid;
        }
        return fileTransWriteUuid;
    }

    public static UUID getNormalNotifyUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customNormalNotifyUuid;
        }
        return normalNotifyUUID;
    }

    public static UUID getNormalServiceUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customNormalServiceUuid;
        }
        return normalServiceUUID;
    }

    public static UUID getNormalWriteUUID() {
        if (uuidMode == MODE_CUSTOM) {
            return customNormalWriteUuid;
        }
        return normalWriteUUID;
    }

    /**
     * Delegates to UuidInitializer; nothing here touches uuidMode.
     */
    public final static void init() {
        UuidInitializer.initialize();
    }

    public static boolean useUUIDForShineFit(Context context) {
        // Resets to the default first. If getPackageName throws, the mode stays default and the
        // method returns false; if it succeeds, value becomes true and the mode becomes custom.
        // The package name itself is only logged.
        uuidMode = MODE_DEFAULT;
        boolean value = false;
        try {
            String pn = context.getPackageName();
            value = true;
            CYLog.logAndSave("useUUIDForShineFit -> " + pn + " = true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value) {
            uuidMode = MODE_CUSTOM;
        }
        return value;
    }
}
