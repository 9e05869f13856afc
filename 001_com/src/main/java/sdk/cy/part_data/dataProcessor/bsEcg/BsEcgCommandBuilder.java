/*
 * Builds the frames sent to the device: header 0xAA, a one-byte command code looked up in the
 * command container, the payload, and a checksum byte in the last slot. A command with no code in
 * the container is logged and yields null instead of a frame, and callers pass that null on.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.ble.bsEcg.BsEcgCommandContainer;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.exception.WristbandCommandNotFoundException;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class BsEcgCommandBuilder {
    private static final int HEADER = 0xAA;

    public static byte[] buildCommand(BsEcgCommandEnum cmdType) {
        return buildCommandWithData(cmdType, null);
    }

    public static byte[] buildCommandWithData(BsEcgCommandEnum cmdType, byte... data) {
        try {
            return buildFrame((byte) BsEcgCommandContainer.getInstance().get(cmdType), data);
        } catch (WristbandCommandNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] buildFrame(byte cmd, byte... data) {
        // With a payload of up to four bytes the frame keeps a fixed size of seven and the unused
        // data bytes stay zero. For example, payload 03 gives AA, cmd, 03, 00, 00, 00, checksum.
        byte[] frame = new byte[7]; // Header + Command + 4 data bytes + Checksum
        if (data != null && data.length > 4) {
            // Longer payloads size the frame exactly, so a 64-byte payload gives a 67-byte frame.
            frame = new byte[data.length + 3]; // Header + Command + Data + Checksum
        }
        frame[0] = (byte) HEADER; // Header
        frame[1] = cmd; // Command

        // A null or empty payload copies nothing and leaves all four data bytes zero.
        if (data != null && data.length > 0) {
            CYLog.log("data = " + BtDataUtil.byte2HexStr(data));
            System.arraycopy(data, 0, frame, 2, data.length);
        }
        // The checksum is filled in last, after the header, command and payload are in place, and
        // it is computed while the last slot still holds zero.
        frame[frame.length - 1] = WristbandCRCUtil.bsEcgChecksum(frame); // Checksum
        return frame;
    }

    public static byte[] asBytes(final byte... bytes) {
        return bytes;
    }
}
