/*
 * Pins down the low-level rules the Bluetooth link rests on, with no device involved. These are
 * the byte order, hex and MAC formatting of BtDataUtil, CRC-16 and 1024-byte slicing, ECG frame
 * layout and checksum, the wristband command table, and the BackDelayHelper reconnect back-off. It
 * runs under Robolectric with a plain Application.
 */
package sdk.cy.part_sdk;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgDataPackerUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.assist.BackDelayHelper;

/**
 * The rules the link rests on: byte order, hex, CRC, frame layout, command table, back-off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkRulesTest {

    @Test
    public void byteOrderAndHex() {
        // In LR the first byte is the high one; in RL the first byte is the low one. So 0x34, 0xF2
        // read RL gives 0xF234.
        assertEquals(0x1234, BtDataUtil.byte2IntLR((byte) 0x12, (byte) 0x34));
        assertEquals(0xF234, BtDataUtil.byte2IntRL((byte) 0x34, (byte) 0xF2));
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, BtDataUtil.int2ByteArrRL(0x12345678, 4));
        // Only the low three bytes of 0x12345678 are kept, highest first: 34 56 78.
        assertArrayEquals(new byte[]{0x34, 0x56, 0x78}, BtDataUtil.int2ByteArrLR(0x12345678, 3));
        // A float goes through its int bits written low byte first, then reads back unchanged.
        assertEquals(12.5f, BtDataUtil.byte2FloatRL(BtDataUtil.int2ByteArrRL(Float.floatToIntBits(12.5f), 4)), 0);
        assertEquals("0ABC", BtDataUtil.byte2HexStr(new byte[]{0x0A, (byte) 0xBC}));
        assertEquals("0X0A,0XBC", BtDataUtil.byte2HexStr(new byte[]{0x0A, (byte) 0xBC}, "0X", ","));
        // null gives an empty string rather than an exception.
        assertEquals("", BtDataUtil.byte2HexStr(null));
        // Lowercase hex is accepted, and the MAC comes out uppercase with colons.
        assertEquals("AA:BB:CC:00:11:0E", BtDataUtil.byte2Mac(BtDataUtil.hexStr2Byte("aabbcc00110e")));
        // Trailing zero bytes are cut off the string.
        assertEquals("key", BtDataUtil.bytesTovValidString(new byte[]{'k', 'e', 'y', 0, 0}));
    }

    @Test
    public void crcAndSlices() {
        // 0x29B1 for "123456789" and 0xFFFF for no input are the check values of
        // CRC-16/CCITT-FALSE, whose start value is 0xFFFF.
        assertEquals(0x29B1, BtDataUtil.calcCrc16ReturnInt("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xFFFF, BtDataUtil.calcCrc16ReturnInt(new byte[0]));
        // Counts 1024-byte slices, rounding up: 1024 bytes make one slice and 1025 make two.
        assertEquals(1, BtDataUtil.fileTotal(new byte[1024]));
        assertEquals(2, BtDataUtil.fileTotal(new byte[1025]));
    }

    @Test
    public void ecgFramesCarryTheirChecksum() {
        // AA 13 is followed by four zero bytes and the checksum 0xAA + 0x13 = 0xBD.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x13, 0, 0, 0, 0, (byte) 0xBD}, BsEcgDataPackerUtils.getBattery());
        byte[] transport = BsEcgDataPackerUtils.transportRecord(new BsEcgInt(1024));
        // Index 1024 is written low byte first as 00 04 00 00, and the checksum is AA + 25 + 04.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x25, 0, 4, 0, 0}, java.util.Arrays.copyOf(transport, 6));
        assertEquals((byte) (0xAA + 0x25 + 4), transport[6]);
        byte[] saveKey = BsEcgDataPackerUtils.setSaveKey(new BsEcgSaveKey("k1"));
        // The save-key frame is 67 bytes long, and its last byte is the ECG checksum.
        assertEquals(67, saveKey.length);
        assertEquals(WristbandCRCUtil.bsEcgChecksum(saveKey), saveKey[66]);
    }

    @Test
    public void everyCommandHasItsOwnCode() {
        WristbandCommandContainer table = WristbandCommandContainer.getInstance();
        Set<Integer> codes = new HashSet<>();
        for (WristbandCommandEnum command : WristbandCommandEnum.values()) {
            int code = table.get(command);
            // EXT_ commands and BIG_DATA have no code in the table, so they map to -1.
            if (command.name().startsWith("EXT_") || command == WristbandCommandEnum.BIG_DATA) {
                assertEquals(-1, code);
                continue;
            }
            // Each remaining code maps back to its own command, so the codes are unique.
            assertEquals(command, table.get(code));
            codes.add(code);
        }
        // Exactly three commands are left out of the code set: the EXT_ ones together with
        // BIG_DATA.
        assertEquals(WristbandCommandEnum.values().length - 3, codes.size());
        assertEquals(WristbandCommandEnum.CLOCK_GET, table.get(0x24));
        assertNull(table.get(0xAA));
    }

    @Test
    public void reconnectBackOffDoublesUpToItsCap() {
        BackDelayHelper helper = BackDelayHelper.getInstance();
        // cancel resets the back-off, so the sequence starts at 1000 ms.
        helper.cancel();
        // Before start(), the delay doubles from 1000 ms and stays at 30000 ms.
        int[] foreground = {1000, 2000, 4000, 8000, 16000, 30000, 30000};
        for (int delay : foreground) assertEquals(delay, helper.getNextDelay());
        helper.start();
        int last = 0;
        // After start(), ten calls reach the five-minute cap. cancel then returns the next delay
        // to 1000 ms.
        for (int i = 0; i < 10; i++) last = helper.getNextDelay();
        assertEquals(5 * 60 * 1000, last);
        helper.cancel();
        assertEquals(1000, helper.getNextDelay());
    }
}
