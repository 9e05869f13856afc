package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_data.ble.bsEcg.BsEcgCommandContainer;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BsEcgUuid;

/**
 * Stand-in for the ECG patch: it speaks the app's ECG protocol (frames AA cmd data checksum, the
 * checksum the low byte of the sum of all bytes but the last; codes of BsEcgCommandContainer) on
 * 49535343-fe7d (write 8841, notify 1e4d). It answers each command with a checksummed frame from
 * the state it keeps, ignoring frames whose checksum is wrong; it records while SET_ACTION has
 * recording on, streams live wave frames (AA A0 seq seq hi lo cs) while live transport is on (or
 * after WAVE_DATA), and serves the record TOGGLE_RECORD opened in 512-byte parts (AA 25 part cs),
 * six notifications a part. Its ECG is synthetic: about 72 beats a minute, the beat interval
 * rising and falling with breathing, RATE samples a second of two bytes, value = hi * 128 + lo.
 */
public class StandInEcgPatch extends StandInGattDevice {

    public static final int RATE = 250;
    private static final int PART = 512, WAVE = 0xA0;
    private static final BsEcgCommandContainer TABLE = BsEcgCommandContainer.getInstance();

    /** The battery's raw value (1990 and more read as full, under 1880 as empty). */
    public int battery = 2000;
    public byte[] eeKey = BtDataUtil.hexStr2Byte("3F8A1C5E7B2D9064A1B2C3D4E5F60718");
    public String saveKey = "";
    /** Four characters. */
    public String firmware = "1.05";
    /** The records it holds, samples as in record(). */
    public final List<byte[]> records = new ArrayList<>();
    public boolean recording, streaming;
    /** The record TOGGLE_RECORD opened, -1 none. */
    public int open = -1;
    /** Every command received, in order. */
    public final List<BsEcgCommandEnum> received = new ArrayList<>();

    private long recordFrom, sent;
    private final Runnable wave = new Runnable() {
        @Override
        public void run() {
            for (long now = clock(); sent < now; sent++) {
                int v = sample(sent);
                reply(WAVE, (byte) sent, (byte) (sent >> 8), (byte) (v / 128), (byte) (v % 128));
            }
            handler.postDelayed(this, 40);
        }
    };

    /** A patch named WTK230 that advertises service 0xF100 (the app's scan list marks both as ECG). */
    public StandInEcgPatch(String mac) {
        super(mac, "WTK230", true, advertising("WTK230", new byte[]{3, 3, 0, (byte) 0xF1}));
        BluetoothGattService service = addService(BsEcgUuid.getNormalServiceUUID());
        addCharacteristic(service, BsEcgUuid.getNormalWriteUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(service, BsEcgUuid.getNormalNotifyUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** The ECG at sample n (RATE a second): baseline 1100, R peak about 1400. */
    public static int sample(long n) {
        double t = (double) n / RATE;
        double beats = 1.2 * t + 0.05 * Math.sin(Math.PI / 2 * t);
        double s = (beats - Math.floor(beats)) / 1.2;
        double mv = peak(s, 0.1, 0.12, 0.025) + peak(s, 0.22, -0.1, 0.01) + peak(s, 0.25, 1, 0.012)
                + peak(s, 0.28, -0.2, 0.012) + peak(s, 0.5, 0.3, 0.045);
        return (int) Math.round(1100 + 300 * mv);
    }

    private static double peak(double s, double at, double mv, double width) {
        return mv * Math.exp(-(s - at) * (s - at) / (2 * width * width));
    }

    /** A record of count samples from sample from on: two bytes each, hi = value / 128, lo = value % 128. */
    public static byte[] record(long from, int count) {
        byte[] bytes = new byte[2 * count];
        for (int i = 0; i < count; i++) {
            int v = sample(from + i);
            bytes[2 * i] = (byte) (v / 128);
            bytes[2 * i + 1] = (byte) (v % 128);
        }
        return bytes;
    }

    private static long clock() {
        return SystemClock.uptimeMillis() * RATE / 1000;
    }

    private static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        return (byte) sum;
    }

    private static byte[] le32(int value) {
        return BtDataUtil.int2ByteArrRL(value, 4);
    }

    private byte[] frame(int command, byte... data) {
        byte[] f = new byte[Math.max(4, data.length) + 3];
        f[0] = (byte) 0xAA;
        f[1] = (byte) command;
        System.arraycopy(data, 0, f, 2, data.length);
        f[f.length - 1] = checksum(f);
        return f;
    }

    private void reply(int command, byte... data) {
        notifyPhone(BsEcgUuid.getNormalNotifyUUID(), frame(command, data));
    }

    private void stream(boolean on) {
        handler.removeCallbacks(wave);
        streaming = on;
        sent = clock();
        if (on) handler.post(wave);
    }

    @Override
    protected void onDisconnected() {
        stream(false);
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] f) {
        if (f.length < 7 || f[0] != (byte) 0xAA || f[f.length - 1] != checksum(f)) return;
        int code = f[1] & 0xFF, index = f[2] & 0xFF;
        BsEcgCommandEnum command = TABLE.get(code);
        if (command == null) return;
        received.add(command);
        switch (command) {
            case GET_MAC:
                reply(code, BtDataUtil.hexStr2Byte(mac.replace(":", "")));
                break;
            case GET_EEKEY:
                reply(code, eeKey);
                break;
            case FIRMWARE:
                reply(code, firmware.getBytes(StandardCharsets.US_ASCII));
                break;
            case DEVICE_BATTERY:
                reply(code, le32(battery));
                break;
            case SET_SAVEKEY:
                saveKey = BtDataUtil.bytesTovValidString(Arrays.copyOfRange(f, 2, f.length - 1));
            case GET_SAVEKEY:
                reply(code, Arrays.copyOf(saveKey.getBytes(StandardCharsets.UTF_8), 64));
                break;
            case SET_ACTION:
                if (f[2] == 2 && !recording) recordFrom = clock();
                if (f[2] == 1 && recording) records.add(record(recordFrom, (int) (clock() - recordFrom)));
                if (f[2] != 0) recording = f[2] == 2;
                if (f[3] != 0) stream(f[3] == 2);
                reply(code, (byte) (recording ? 2 : 1), (byte) (streaming ? 2 : 1));
                break;
            case QUERY_RECORD_COUNT:
                reply(code, le32(records.size()));
                break;
            case QUERY_RECORD_SIZE:
                reply(code, le32(index < records.size() ? records.get(index).length : 0));
                break;
            case TOGGLE_RECORD:
                open = f[3] == 1 && index < records.size() ? index : -1;
                reply(code, (byte) index, (byte) (open == index ? 1 : 0));
                break;
            case DELETE_RECORD:
                boolean held = index < records.size();
                if (held) records.remove(index);
                open = -1;
                reply(code, (byte) index, (byte) (held ? 0 : 1));
                break;
            case TRANSPORT_RECORD:
                if (open < 0) break;
                byte[] record = records.get(open), part = new byte[PART];
                int offset = BtDataUtil.byte2IntRL(f[2], f[3], f[4], f[5]);
                if (offset < record.length) System.arraycopy(record, offset, part, 0, Math.min(PART, record.length - offset));
                byte[] frame = frame(code, part);
                for (int i = 0; i < 6; i++) {
                    notifyPhone(BsEcgUuid.getNormalNotifyUUID(), Arrays.copyOfRange(frame, i * frame.length / 6, (i + 1) * frame.length / 6));
                }
                break;
            case WAVE_DATA:
                stream(true);
                break;
        }
    }
}
