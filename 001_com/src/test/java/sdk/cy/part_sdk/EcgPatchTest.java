/*
 * Checks the ECG patch path. Commands go through BsEcgCommandManager to a StandInEcgPatch, and
 * their parsed replies are checked. Records are fetched through BsEcgFileSyncHelper, and the frame
 * parsing rules are tested directly. connectPatch binds and connects a fresh patch and confirms it
 * is typed BS_ECG. ask then turns each command into its parsed reply by clearing data, waiting 100
 * ms and taking the last object of the wanted class. Tests run in name order, and the singletons
 * BsEcgFileSyncHelper and BsEcgFileParser are used across them.
 */
package sdk.cy.part_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.BtDevType;
import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.eeKey.BsEcgEEKey;
import sdk.cy.part_data.data.bsEcg.file.BsEcgFile;
import sdk.cy.part_data.data.bsEcg.file.BsFileDelResult;
import sdk.cy.part_data.data.bsEcg.mac.BsEcgMac;
import sdk.cy.part_data.data.bsEcg.record.BsEcgRecordCountOrSize;
import sdk.cy.part_data.data.bsEcg.saveKey.BsEcgSaveKey;
import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_data.data.bsEcg.version.BsEcgFirmware;
import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgFileParser;
import sdk.cy.part_data.enums.bsEcg.BsEcgBtActionEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.enums.bsEcg.BsEcgFileActionEnum;
import sdk.cy.part_sdk.manager.bsEcg.BsEcgFileSyncHelper;
import sdk.cy.part_sdk.manager.command.BsEcgCommandManager;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.core.BsEcgUuid;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;
import standin.ble.StandInEcgPatch;

/**
 * C1 ECG commands and replies, C2 record transfer, with the stand-in patch; then the rules of
 * the patch's replies. The file sync follows the record-size and toggle replies only while it
 * runs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EcgPatchTest extends WatchLinkTestBase {

    StandInEcgPatch patch;

    void connectPatch() {
        patch = new StandInEcgPatch("C0:11:22:33:44:E0");
        bt.bindDevice(new BleDevice("WTK230", patch.mac));
        bt.connectDevice(patch.mac);
        idle(1500);
        assertEquals(BtDevType.BS_ECG, bt.getBtDevType());
    }

    /** The reply to a command sent, as the callbacks got it. */
    <T> T ask(CommandSendResult sent, Class<T> reply) {
        // A failed send is caught here, so it is never mistaken for a missing reply.
        assertEquals(CommandSendResult.SUCCESSFUL, sent);
        // Clearing before waiting means last() can only find a reply to this command.
        data.clear();
        idle(100);
        return last(reply);
    }

    @Test
    public void commandsAreAnsweredAndParsed() {
        connectPatch();
        patch.battery = 1960;
        // A battery value of 1960 falls in the 1955 to 1989 band, which maps to level 75 (see
        // batteryLevelsAndPartFrames).
        assertEquals(75, ask(BsEcgCommandManager.getBattery(), BsEcgBattery.class).getLevel());
        assertEquals("3F8A1C5E7B2D9064A1B2C3D4E5F60718", ask(BsEcgCommandManager.getEEEKey(), BsEcgEEKey.class).getEeKey());
        assertEquals("1.05", ask(BsEcgCommandManager.getFirmware(), BsEcgFirmware.class).getVersion());
        assertEquals(patch.mac, ask(BsEcgCommandManager.getMAC(), BsEcgMac.class).getMac());
        // The set reply echoes the stored value under SET_SAVEKEY. A later getSaveKey reads the
        // same value back.
        BsEcgSaveKey set = ask(BsEcgCommandManager.setSaveKey(new BsEcgSaveKey("k-2024")), BsEcgSaveKey.class);
        assertEquals(BsEcgCommandEnum.SET_SAVEKEY, set.getBsEcgCommandEnum());
        assertEquals("k-2024", set.getValue());
        assertEquals("k-2024", ask(BsEcgCommandManager.getSaveKey(), BsEcgSaveKey.class).getValue());

        BsEcgAction on = ask(BsEcgCommandManager.setAction(new BsEcgAction(BsEcgFileActionEnum.START_RECORD, BsEcgBtActionEnum.START_TRANSPORT)), BsEcgAction.class);
        assertEquals(BsEcgFileActionEnum.START_RECORD, on.getFileAction());
        assertEquals(BsEcgBtActionEnum.START_TRANSPORT, on.getBtAction());
        data.clear();
        // With recording and transport on, at least 490 wave frames arrive within two seconds.
        // Each frame has 0xA0 as its second byte.
        idle(2000);
        assertTrue(data.size() >= 490);
        byte[] frame = ((BsEcgWave) data.get(0)).getByteList();
        assertEquals((byte) 0xA0, frame[1]);
        int value = frame[4] * 128 + frame[5];
        assertTrue(value > 1000 && value < 1500);
        BsEcgAction off = ask(BsEcgCommandManager.setAction(new BsEcgAction(BsEcgFileActionEnum.STOP_RECORD, BsEcgBtActionEnum.STOP_TRANSPORT)), BsEcgAction.class);
        assertEquals(BsEcgBtActionEnum.STOP_TRANSPORT, off.getBtAction());

        // The recording just stopped is the single record. Its reported size equals its length and
        // is at least 1000 bytes.
        assertEquals(1, ask(BsEcgCommandManager.queryRecordFileCount(), BsEcgRecordCountOrSize.class).getCountOrSize());
        int size = ask(BsEcgCommandManager.queryRecordFileSize(new BsEcgInt(0)), BsEcgRecordCountOrSize.class).getCountOrSize();
        assertEquals(patch.records.get(0).length, size);
        assertTrue(size >= 2 * 500);
        // Only index 0 exists, so a request to open index 1 is answered with index 1 and OFF.
        BsEcgToggle toggle = ask(BsEcgCommandManager.toggleRecord(new BsEcgToggle(1, true)), BsEcgToggle.class);
        assertEquals(1, toggle.getIndex());
        assertFalse(toggle.isON());
        // Deleting record 0 succeeds with err 0. Deleting it again gives err 1, because it is
        // gone.
        assertEquals(0, ask(BsEcgCommandManager.deleteRecordFile(new BsEcgInt(0)), BsFileDelResult.class).err);
        assertEquals(1, ask(BsEcgCommandManager.deleteRecordFile(new BsEcgInt(0)), BsFileDelResult.class).err);
        assertEquals((byte) 0xA0, ask(BsEcgCommandManager.waveData(), BsEcgWave.class).getByteList()[1]);
    }

    @Test
    public void recordIsFetchedInPartsWithProgress() {
        connectPatch();
        byte[] record = StandInEcgPatch.record(0, 650);
        patch.records.add(record);
        List<Float> progress = new ArrayList<>();
        BsEcgFile[] finished = new BsEcgFile[1];
        BsEcgFileSyncHelper.getInstance().setCallback(new BsEcgFileSyncHelper.BsEcgFileSyncCallback() {
            @Override
            public void onProgress(float p) {
                progress.add(p);
                // started again while the parts come in: no second sync
                if (progress.size() == 1) BsEcgFileSyncHelper.getInstance().startSync(new BsEcgInt(0));
            }

            @Override
            public void onFinish(BsEcgFile file) {
                finished[0] = file;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                progress.add((float) -errCode);
            }
        });
        BsEcgFileSyncHelper.getInstance().startSync(new BsEcgInt(0));
        idle(500);
        // One progress step per part: 1/3, 2/3, then 1. The extra startSync made during the first
        // step adds no further steps.
        assertEquals(Arrays.asList(1f / 3, 2f / 3, 1f), progress);
        assertTrue(finished[0].isTransportFinish());
        assertEquals(Base64.encodeToString(record, Base64.DEFAULT), finished[0].getFileBase64());
        // The sync asks for the size, opens the record, then sends one TRANSPORT_RECORD per part.
        // The patch received nothing from the second startSync.
        assertEquals(Arrays.asList(BsEcgCommandEnum.QUERY_RECORD_SIZE, BsEcgCommandEnum.TOGGLE_RECORD, BsEcgCommandEnum.TRANSPORT_RECORD,
                BsEcgCommandEnum.TRANSPORT_RECORD, BsEcgCommandEnum.TRANSPORT_RECORD), patch.received);

        // a record opened with no sync running is not fetched
        progress.clear();
        patch.received.clear();
        // With no sync running, opening a record sends only the toggle, and no parts are
        // requested.
        assertTrue(ask(BsEcgCommandManager.toggleRecord(new BsEcgToggle(0, true)), BsEcgToggle.class).isON());
        idle(500);
        assertEquals(Arrays.asList(BsEcgCommandEnum.TOGGLE_RECORD), patch.received);
        assertTrue(progress.isEmpty());
    }

    /**
     * Appends the low byte of the sum of all bytes as a checksum. For example, AA 13 00 00 00 00
     * sums to 0xBD. The bytes are signed, but the low eight bits of the sum are the same.
     */
    static byte[] frame(int... bytes) {
        byte[] f = new byte[bytes.length + 1];
        int sum = 0;
        for (int i = 0; i < bytes.length; i++) sum += f[i] = (byte) bytes[i];
        f[bytes.length] = (byte) sum;
        return f;
    }

    @Test
    public void batteryLevelsAndPartFrames() {
        // Pairs of battery value and expected level: 1990 and up gives 100, 1955 to 1989 gives 75,
        // 1920 gives 50, 1880 gives 25, and 1879 gives 0.
        int[][] levels = {{1990, 100}, {1989, 75}, {1955, 75}, {1920, 50}, {1880, 25}, {1879, 0}};
        for (int[] l : levels) {
            data.clear();
            // simulateData feeds the frame into the link as if it were a notification from the ECG
            // notify characteristic.
            bt.simulateData(new BtServiceCharacteristicUUID(BsEcgUuid.getNormalServiceUUID(), BsEcgUuid.getNormalNotifyUUID()),
                    frame(0xAA, 0x13, l[0], l[0] >> 8, 0, 0));
            assertEquals(l[1], ((BsEcgBattery) data.get(0)).getLevel());
        }
        // A part is its head AA 25 and five more packets; a part whose checksum is wrong is
        // dropped whole, and a new head drops what came before it
        BsEcgFileParser parser = BsEcgFileParser.getInstance();
        // Head AA 25, nine data bytes and a checksum make 12 bytes, which are split into six
        // 2-byte packets.
        byte[] part = frame(0xAA, 0x25, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        byte[] bad = part.clone();
        // Only the checksum byte differs, so the bad part is complete but fails its check.
        bad[11]++;
        byte[][] packets = new byte[6][];
        for (int i = 0; i < 6; i++) packets[i] = Arrays.copyOfRange(part, 2 * i, 2 * i + 2);
        for (byte[] p : new byte[][]{Arrays.copyOf(bad, 2), packets[1], packets[2], packets[3], packets[4]}) assertNull(parser.receiveData(p));
        // Even the closing packet of the bad part gives nothing: the whole part is dropped.
        assertNull(parser.receiveData(Arrays.copyOfRange(bad, 10, 12)));
        // The second head restarts the part, so the first two packets before it are discarded.
        for (byte[] p : new byte[][]{packets[0], packets[1], packets[0], packets[1], packets[2], packets[3], packets[4]}) assertNull(parser.receiveData(p));
        // The sixth packet completes a valid part, and the parser returns the file.
        BsEcgFile file = (BsEcgFile) parser.receiveData(packets[5]);
        file.setRecordFileSize(9);
        // resetFlag clears the singleton parser's progress after the part.
        parser.resetFlag();
        // With a size of 9, the file content decodes to exactly the nine data bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, Base64.decode(file.getFileBase64(), Base64.DEFAULT));
    }
}
