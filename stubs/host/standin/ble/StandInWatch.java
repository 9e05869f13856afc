/*
 * Imitates the wristband and the ring over GATT rather than a real device: onWrite routes each
 * write by characteristic to the command, file-channel, JX OTA or DFU handler, and answers go back
 * as notifications on the matching notify characteristic. Health values come from fixed formulas
 * in fillHealthData, and settings come from resetSettings, instead of from sensors. A finished
 * firmware upload is only stored in files, counted and turned into a higher version string, so no
 * firmware is ever run.
 */
package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

import app.dfu.DfuEngine;
import app.util.buffer.ByteArrayBuffer;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.*;

/**
 * Stand-in for the wristband watch (and, with ring(), the ring): it speaks the app's wristband
 * protocol (WristbandCommandContainer codes, layouts of WristbandCommandManager and
 * WristbandDataParserUtils) on 6E40FFF0 (write 6E400002, notify 6E400003), the file channel on
 * de5bf728 (write de5bf72a, notify de5bf729) and the device information service 0x180A. It keeps
 * what it is set to and answers reads from that; it holds seven days (0 today .. 6) of steps,
 * sleep, hourly heart rate, oxygen, pressure and temperature, some sport records with their
 * minute heart rate, dials, cards and quick replies; it takes firmware and dial pushes into files
 * (by name); a pushed dial file named Clock_<hex id>.<ext> (the stand-in server's dial packages
 * hold Clock_1.bin ..) installs that dial: its id joins dials and becomes currentDial. A JX watch
 * (platform 2 or 4) takes a firmware through the JX OTA on its extra link (e49a25f8, see
 * jx.band.sdk.core.ota.OtaTransfer), the ring (platform 3) through the DFU service of
 * app.dfu.DfuEngine. Tests and the launcher drive its own events with sendEvent.
 */
public class StandInWatch extends StandInGattDevice {

    public static final int WATCH_FUNCTIONS = WristbandFunction.BO | WristbandFunction.BP | WristbandFunction.TEMP
            | WristbandFunction.DIAL | WristbandFunction.DISTANCE | WristbandFunction.SLEEP | WristbandFunction.SPORT_RECORD
            | WristbandFunction.CALORIE | WristbandFunction.CONTACT_SYNC | WristbandFunction.CUSTOM_DIAL
            | WristbandFunction.BLE_MUSIC_CONTROL | WristbandFunction.SLEEP_DETAIL | WristbandFunction.CARD_CENTER
            | WristbandFunction.HEALTH_MEASURE_RECORD | WristbandFunction.AUTO_REPLY_SMS;
    public static final int RING_FUNCTIONS = WristbandFunction.BO | WristbandFunction.SLEEP | WristbandFunction.SLEEP_DETAIL
            | WristbandFunction.HEALTH_MEASURE_RECORD | WristbandFunction.GSENSOR_GAME;
    public static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");

    private static final WristbandCommandContainer TABLE = WristbandCommandContainer.getInstance();

    public int battery = 80;
    public String realName;
    public int functions;
    public int platform;
    public int resolution = 12;
    /** Settings as the watch answers them (the reply payload), by command and slot. */
    public final Map<String, byte[]> settings = new HashMap<>();
    public int[][] steps = new int[7][24];
    /** Sleep of each day: {state, minute of day} pairs of the night before, the last one its end. */
    public int[][][] sleep = new int[7][][];
    /** Hourly samples of each kind and day; zeros: not measured. */
    public final Map<WristbandHealthEnum, int[][][]> timing = new HashMap<>();
    public final List<SportRecord> sports = new ArrayList<>();
    public final List<Long> dials = new ArrayList<>(Arrays.asList(0x12L, 0x15L, 0x800CFFFFL));
    public long currentDial = 0x12;
    public final List<String> cards = new ArrayList<>(Arrays.asList("Bus card", "Door card"));
    public final List<String> quickReplies = new ArrayList<>(Arrays.asList("Busy", "Call you later"));
    /** Pushed messages "type:text", weather days, pushed files by name. */
    public final List<String> messages = new ArrayList<>();
    public final Map<Integer, byte[]> weather = new HashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Every command received, in order. */
    public final List<WristbandCommandEnum> received = new ArrayList<>();
    /** Commands the watch leaves unanswered. */
    public final Set<WristbandCommandEnum> silent = EnumSet.noneOf(WristbandCommandEnum.class);
    public int firmwareUpdates;

    private long clockOffset;
    private final BluetoothGattCharacteristic firmwareVersion;
    private ByteArrayOutputStream message = new ByteArrayOutputStream();
    private ByteArrayOutputStream slice;
    private int sliceSize;
    private ByteArrayOutputStream transfer;
    private byte[] transferInit;
    private ByteArrayOutputStream update;
    private long updateSize, updateCheck;

    /** One sport record: start (Unix seconds), type, duration (s), steps, kcal, metres, heart rate a minute. */
    public static class SportRecord {
        public long start;
        public int type, duration, steps, calorie, distance;
        public int[] hr;

        public SportRecord(long start, int type, int duration, int steps, int calorie, int distance, int[] hr) {
            this.start = start;
            this.type = type;
            this.duration = duration;
            this.steps = steps;
            this.calorie = calorie;
            this.distance = distance;
            this.hr = hr;
        }
    }

    /** A watch: platform 1 (MTK), screen code 12. */
    public StandInWatch(String mac) {
        this(mac, "CY Watch", true, WATCH_FUNCTIONS, 1, new byte[0]);
    }

    /**
     * A ring: platform 3, its advertising carries service 0xFFF0; it also answers at its boot
     * address (the last byte of its MAC plus one), where a retried update finds it.
     */
    public static StandInWatch ring(String mac) {
        StandInWatch ring = new StandInWatch(mac, "CY Ring", true, RING_FUNCTIONS, 3, new byte[]{3, 3, (byte) 0xF0, (byte) 0xFF});
        byte[] boot = BtDataUtil.hexStr2Byte(mac.replace(":", ""));
        boot[5]++;
        ring.answerAt(BtDataUtil.byte2HexStr(boot, ":"));
        return ring;
    }

    public StandInWatch(String mac, String name, boolean nameKnown, int functions, int platform, byte[] advertising) {
        super(mac, name, nameKnown, advertising(name, manufacturerData(mac), advertising));
        this.realName = name;
        this.functions = functions;
        this.platform = platform;
        BluetoothGattService normal = addService(WristbandUuid.getNormalServiceUUID());
        addCharacteristic(normal, WristbandUuid.getNormalWriteUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        addCharacteristic(normal, WristbandUuid.getNormalNotifyUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService file = addService(WristbandUuid.getFileTransServiceUUID());
        addCharacteristic(file, WristbandUuid.getFileTransWriteUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        addCharacteristic(file, WristbandUuid.getFileTransNotifyUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService info = addService(WristbandUuid.deviceInfoServiceUUID);
        firmwareVersion = addCharacteristic(info, WristbandUuid.softwareRevisionUUID, BluetoothGattCharacteristic.PROPERTY_READ);
        firmwareVersion.setValue("V1.2.3");
        addCharacteristic(info, MODEL_NUMBER, BluetoothGattCharacteristic.PROPERTY_READ).setValue(name);
        if (platform == 2 || platform == 4) {
            BluetoothGattService extra = addService(WristbandUuid.extraServiceUuid);
            addCharacteristic(extra, WristbandUuid.extraWriteUuid, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            addCharacteristic(extra, WristbandUuid.extraNotifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        } else if (platform == 3) {
            BluetoothGattService dfu = addService(DfuEngine.SERVICE);
            addCharacteristic(dfu, DfuEngine.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
            addCharacteristic(dfu, DfuEngine.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        }
        resetSettings();
        fillHealthData();
    }

    /** Marker 0FFF3412 the app's scan filter looks for: company 0x1234, then the MAC. */
    private static byte[] manufacturerData(String mac) {
        byte[] data = new byte[16];
        data[0] = 0x0F;
        data[1] = (byte) 0xFF;
        data[2] = 0x34;
        data[3] = 0x12;
        System.arraycopy(BtDataUtil.hexStr2Byte(mac.replace(":", "")), 0, data, 4, 6);
        return data;
    }

    public String getFirmwareVersion() {
        return firmwareVersion.getStringValue(0);
    }

    private void resetSettings() {
        settings.clear();
        settings.put(key(TIME_UNIT_USER), new byte[]{1, 1, 0, (byte) 170, 60, 30, 120, 80, (byte) 150});
        settings.put(key(TARGET), join(le(8000, 4), le(300, 2), le(5000, 2)));
        settings.put(key(SCREEN_LIVE), new byte[]{5});
        settings.put(key(BRIGHT_SCREEN), new byte[]{1, 1});
        settings.put(key(NOT_REMIND), new byte[]{0, 22, 0, 7, 0});
        settings.put(key(TIMING_HR_SWITCH), new byte[]{1});
        settings.put(key(WEATHER_SWITCH), new byte[]{1, 0});
        settings.put(key(LONG_SIT_GET), new byte[]{1, 9, 18, 60});
        settings.put(key(CUSTOM_DIAL), join(new byte[]{0, 1, 2}, le(0xFFFFFF, 4), new byte[]{0, 40, 60}));
        settings.put(key(AUTO_REPLY_SMS), new byte[]{1});
        for (int n = 0; n < 8; n++) settings.put(key(DRINK_WATER_GET) + n, new byte[]{(byte) n, 0, (byte) (8 + 2 * n), 0});
        for (int n = 0; n < 5; n++) settings.put(key(CLOCK_GET) + n, new byte[]{(byte) n, (byte) (n == 0 ? 1 : 0), 7, (byte) (5 * n), 0x1F});
    }

    private void fillHealthData() {
        for (WristbandHealthEnum type : WristbandHealthEnum.values()) timing.put(type, new int[7][24][]);
        for (int d = 0; d < 7; d++) {
            for (int h = 0; h < 24; h++) {
                boolean awake = h >= 8 && h < 22;
                steps[d][h] = awake ? 200 + 37 * h + 11 * d : 0;
                timing.get(WristbandHealthEnum.HR)[d][h] = new int[]{awake ? 70 + h % 10 + d : 55 + h % 3};
                timing.get(WristbandHealthEnum.BO)[d][h] = new int[]{96 + (h + d) % 3};
                timing.get(WristbandHealthEnum.BP)[d][h] = new int[]{115 + h % 8, 75 + h % 5};
                timing.get(WristbandHealthEnum.TEMP)[d][h] = new int[]{362 + h % 5};
            }
            sleep[d] = new int[][]{{1, 23 * 60 + d}, {2, 30}, {1, 120 + d}, {12, 240}, {2, 300}, {3, 400}, {1, 410}, {3, 420}};
        }
        long today = dayStart(0);
        sports.add(new SportRecord(today - 86400 + 8 * 3600, 1, 1800, 3200, 150, 2400, minutes(30, 120)));
        sports.add(new SportRecord(today + 7 * 3600, 5, 600, 0, 90, 4000, minutes(10, 135)));
    }

    private static int[] minutes(int count, int base) {
        int[] hr = new int[count];
        for (int i = 0; i < count; i++) hr[i] = base + i % 7;
        return hr;
    }

    /** 00:00 of the day days before today, Unix seconds, phone's time zone. */
    public static long dayStart(int daysBefore) {
        return BtTimeUtils.getTimestampAfterToday(-daysBefore);
    }

    public static String key(WristbandCommandEnum command) {
        return command.name();
    }

    /** The watch's own event (find phone, camera, music, end call, volume, quick reply...). */
    public void sendEvent(WristbandCommandEnum command, int... payload) {
        byte[] packet = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) packet[i] = (byte) payload[i];
        reply(command, packet);
    }

    private void reply(WristbandCommandEnum command, byte[]... parts) {
        notifyPhone(WristbandUuid.getNormalNotifyUUID(), join(new byte[]{(byte) TABLE.get(command)}, join(parts)));
    }

    private static byte[] le(long value, int size) {
        return BtDataUtil.int2ByteArrRL((int) value, size);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static long le32(byte[] p, int i) {
        return BtDataUtil.byte2IntRL(p[i], p[i + 1], p[i + 2], p[i + 3]) & 0xFFFFFFFFL;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (characteristic.equals(WristbandUuid.getNormalWriteUUID())) onCommand(value);
        else if (characteristic.equals(WristbandUuid.getFileTransWriteUUID())) onFileChannel(value);
        else if (characteristic.equals(WristbandUuid.extraWriteUuid)) onJxOta(value);
        else if (characteristic.equals(DfuEngine.WRITE)) onDfu(value);
    }

    //region normal link

    private void onCommand(byte[] p) {
        WristbandCommandEnum command = TABLE.get(p[0] & 0xFF);
        if (command == null) return;
        received.add(command);
        if (silent.contains(command)) return;
        byte[] args = Arrays.copyOfRange(p, 1, p.length);
        switch (command) {
            case DEVICE_FUNCTION:
                reply(command, le(functions, 4), new byte[]{(byte) platform, (byte) resolution});
                break;
            case DEVICE_BATTERY:
                reply(command, new byte[]{(byte) battery});
                break;
            case DEVICE_REAL_NAME:
                reply(command, utf8(realName));
                break;
            case DATE_TIME:
                clockOffset = le32(args, 0) - System.currentTimeMillis() / 1000;
                settings.put(key(command), args);
                reply(command, le(System.currentTimeMillis() / 1000 + clockOffset, 4), new byte[]{args[4]});
                break;
            case TIME_UNIT_USER:
            case TARGET:
            case SCREEN_LIVE:
            case BRIGHT_SCREEN:
            case NOT_REMIND:
            case TIMING_HR_SWITCH:
            case WEATHER_SWITCH:
                if (args[0] == 1) settings.put(key(command), Arrays.copyOfRange(args, 1, args.length));
                reply(command, settings.get(key(command)));
                break;
            case CUSTOM_DIAL:
                reply(command, settings.get(key(command)));
                break;
            case LONG_SIT_GET:
                reply(command, settings.get(key(command)));
                break;
            case LONG_SIT_SET:
                settings.put(key(LONG_SIT_GET), args);
                reply(command);
                break;
            case DRINK_WATER_GET:
                reply(command, settings.get(key(command) + args[0]));
                break;
            case DRINK_WATER_SET:
                settings.put(key(DRINK_WATER_GET) + args[0], args);
                reply(command);
                break;
            case CLOCK_GET:
                reply(command, settings.get(key(command) + args[0]));
                break;
            case TOTAL_SPORT: {
                int d = args[0], total = 0;
                for (int s : steps[d]) total += s;
                // calories in 1/1000 kcal (a kcal each 25 steps), metres
                reply(command, new byte[]{(byte) d}, le(dayStart(d), 4), le(total, 4), le(total * 40, 4), le(total * 7 / 10, 4));
                break;
            }
            case PART_SPORT: {
                byte[] hours = new byte[48];
                for (int h = 0; h < 24; h++) System.arraycopy(le(steps[args[0]][h], 2), 0, hours, 2 * h, 2);
                reply(command, new byte[]{args[0]}, le(dayStart(args[0]), 4), hours);
                break;
            }
            case TOTAL_SLEEP: {
                int[] minutes = new int[13];
                int[][] parts = sleep[args[0]];
                for (int i = 0; i + 1 < parts.length; i++) minutes[parts[i][0]] += (parts[i + 1][1] - parts[i][1] + 1440) % 1440;
                reply(command, new byte[]{args[0]}, le(dayStart(args[0]), 4), le(minutes[2], 2), le(minutes[1] + minutes[12], 2), le(minutes[3], 2));
                break;
            }
            case PART_SLEEP: {
                int[][] parts = sleep[args[0]];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int[] part : parts) out.write(join(new byte[]{(byte) part[0]}, le(part[1], 2)), 0, 3);
                reply(command, new byte[]{args[0], -1, 0}, le(dayStart(args[0]), 4), new byte[]{(byte) parts.length}, out.toByteArray());
                break;
            }
            case TIMING_HR: {
                int d = args.length == 4 ? dayOf(le32(args, 0)) : args[0];
                sendTiming(command, WristbandHealthEnum.HR, d);
                break;
            }
            case TIMING_DATA:
                sendTiming(command, WristbandHealthEnum.values()[args[0]], args[1]);
                break;
            case HEALTH_MEASURE_RECORD: {
                WristbandHealthEnum type = WristbandHealthEnum.values()[args[0]];
                int count = Math.min(7, (mtu - 6) / (4 + type.width));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int i = count; i > 0; i--) {
                    out.write(le(dayStart(0) + 3600 * (24 - i), 4), 0, 4);
                    byte[] sample = sample(type, timing.get(type)[0][24 - i]);
                    out.write(sample, 0, sample.length);
                }
                reply(command, new byte[]{args[0], (byte) count}, out.toByteArray());
                break;
            }
            case GET_ALL_DIAL: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (long id : dials) out.write(le(id, 4), 0, 4);
                reply(command, le(currentDial, 4), new byte[]{(byte) dials.size()}, out.toByteArray());
                break;
            }
            case CARD_CENTER_DEL_GET:
                if (args[0] == 0) {
                    int n = args[1];
                    boolean has = n < cards.size();
                    reply(command, new byte[]{0, (byte) n, (byte) (has ? cards.size() : 0), 1}, utf8(has ? cards.get(n) : ""));
                } else {
                    if (args[1] < cards.size()) cards.remove(args[1]);
                    reply(command, new byte[]{1});
                }
                break;
            case AUTO_REPLY_SMS:
                onQuickReply(command, args);
                break;
            case MESSAGE_PUSH:
                if (args[1] == 0) message = new ByteArrayOutputStream();
                message.write(args, 3, args.length - 3);
                if (args[1] == args[2] - 1) messages.add(args[0] + ":" + new String(message.toByteArray(), StandardCharsets.UTF_8));
                reply(command, new byte[]{args[1]});
                break;
            case WEATHER_DATA:
                weather.put((int) args[0], args);
                reply(command);
                break;
            case DEVICE_CAMERA:
            case MUSIC_CONTROL:
            case VOLUME_SYNC:
                settings.put(key(command), args);
                reply(command, new byte[]{0});
                break;
            case FACTORY_RESET:
                resetSettings();
                reply(command);
                break;
            case REBOOT:
                reply(command);
                handler.postDelayed(this::dropLink, 100);
                break;
            default:
                // AUTH_BIND, DEVICE_TYPE, DEVICE_LANG, START/STOP_SYNC_DATA, FIND_DEVICE, VOLUME_MASTER, REMOVE_BT_BOND
                settings.put(key(command), args);
                reply(command);
        }
    }

    private void onQuickReply(WristbandCommandEnum command, byte[] args) {
        switch (args[0]) {
            case 1:
                for (int i = 0; i < quickReplies.size(); i++) {
                    reply(command, new byte[]{1, (byte) quickReplies.size(), (byte) i}, utf8(quickReplies.get(i)));
                }
                if (quickReplies.isEmpty()) reply(command, new byte[]{1, 0, 0});
                break;
            case 2:
                while (quickReplies.size() > args[1]) quickReplies.remove(quickReplies.size() - 1);
                String text = new String(args, 3, args.length - 3, StandardCharsets.UTF_8);
                if (args[2] < quickReplies.size()) quickReplies.set(args[2], text);
                else if (args[1] > 0) quickReplies.add(text);
                reply(command, new byte[]{2});
                break;
            case 3:
                reply(command, new byte[]{3}, settings.get(key(command)));
                break;
            default:
                settings.put(key(command), new byte[]{args[1]});
                reply(command, new byte[]{4});
        }
    }

    private static int dayOf(long time) {
        for (int d = 0; d < 7; d++) if (time >= dayStart(d)) return d;
        return 6;
    }

    private static byte[] sample(WristbandHealthEnum type, int[] value) {
        if (type == WristbandHealthEnum.BP) return new byte[]{(byte) value[0], (byte) value[1]};
        return le(value[0], type.width);
    }

    /** type dayStart index last samples, in as many packets as the MTU needs. */
    private void sendTiming(WristbandCommandEnum command, WristbandHealthEnum type, int day) {
        int perPacket = (mtu - 3 - 8) / type.width;
        int[][] day24 = timing.get(type)[day];
        for (int first = 0, index = 0; first < 24; first += perPacket, index++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int h = first; h < Math.min(24, first + perPacket); h++) out.write(sample(type, day24[h]), 0, type.width);
            boolean last = first + perPacket >= 24;
            reply(command, new byte[]{(byte) type.ordinal()}, le(dayStart(day), 4), new byte[]{(byte) index, (byte) (last ? 1 : 0)}, out.toByteArray());
        }
    }

    //endregion

    //region file channel: BC cmd len(LE16) crc(LE16) payload

    private void onFileChannel(byte[] p) {
        if (slice != null) {
            slice.write(p, 0, p.length);
            if (slice.size() >= sliceSize) onSlice(slice.toByteArray());
            return;
        }
        switch (p[1]) {
            case 0x02: // firmware init: 1 size(LE32) fileCrc total
            case 0x31: // dial init: size(LE32) fileCrc total nameLength name
                transferInit = Arrays.copyOfRange(p, 6, p.length);
                transfer = new ByteArrayOutputStream();
                answerPush(2, 0);
                break;
            case 0x03:
            case 0x32:
                slice = new ByteArrayOutputStream();
                sliceSize = 6 + BtDataUtil.byte2IntRL(p[2], p[3]);
                onFileChannel(p);
                break;
            case 0x04:
            case 0x33:
                endPush(p[1] == 0x04);
                break;
            case 0x05:
                newFirmware();
                break;
            case 0x41:
                if (requestCrcOk(p)) sendSportSummary(le32(p, 6));
                break;
            case 0x43:
                if (requestCrcOk(p)) sendSportDetail(p[6] & 0xFF, le32(p, 7));
                break;
        }
    }

    private void onSlice(byte[] frame) {
        slice = null;
        byte[] payload = Arrays.copyOfRange(frame, 8, frame.length);
        if (transfer != null && BtDataUtil.calcCrc16ReturnInt(payload) == BtDataUtil.byte2IntRL(frame[4], frame[5])) {
            transfer.write(payload, 0, payload.length);
        }
    }

    /** The whole file arrived with its size and CRC: 0, else 1. */
    private void endPush(boolean firmware) {
        if (transfer == null) return;
        byte[] data = transfer.toByteArray();
        int at = firmware ? 1 : 0;
        boolean ok = data.length == le32(transferInit, at)
                && BtDataUtil.calcCrc16ReturnInt(data) == BtDataUtil.byte2IntRL(transferInit[at + 4], transferInit[at + 5]);
        if (ok) {
            String name = firmware ? "firmware" : new String(transferInit, 9, transferInit[8], StandardCharsets.UTF_8);
            files.put(name, data);
            if (name.startsWith("Clock_")) {
                currentDial = Long.parseLong(name.substring(6, name.indexOf('.')), 16);
                if (!dials.contains(currentDial)) dials.add(currentDial);
            }
        }
        transfer = null;
        answerPush(4, ok ? 0 : 1);
    }

    private void newFirmware() {
        firmwareUpdates++;
        firmwareVersion.setValue("V1.2." + (3 + firmwareUpdates));
    }

    /** Starts taking a firmware of the given size and check value. */
    private void startUpdate(long size, long check) {
        update = new ByteArrayOutputStream();
        updateSize = size;
        updateCheck = check;
    }

    /** The firmware taken is whole when its size and check value are those announced: 0, else 1. */
    private int endUpdate(long check) {
        boolean ok = update != null && update.size() == updateSize && check == updateCheck;
        if (ok) {
            files.put("firmware", update.toByteArray());
            newFirmware();
        }
        update = null;
        return ok ? 0 : 1;
    }

    private long crc32() {
        CRC32 crc = new CRC32();
        crc.update(update.toByteArray());
        return crc.getValue();
    }

    /** JX OTA: 01 size crc32 → 81 status; 02 bytes → 82 status; 03 → 83 status. */
    private void onJxOta(byte[] p) {
        int status = 0;
        if (p[0] == 1) startUpdate(le32(p, 1), le32(p, 5));
        else if (p[0] == 2 && update != null) update.write(p, 1, p.length - 1);
        else if (p[0] == 3) status = endUpdate(update == null ? -1 : crc32());
        else status = 1;
        notifyPhone(WristbandUuid.extraNotifyUuid, new byte[]{(byte) (0x80 | p[0]), (byte) status});
    }

    /** DfuEngine: START flags address size checksum → START status; DATA offset bytes; END → END status. */
    private void onDfu(byte[] p) {
        if (p[0] == DfuEngine.START) {
            startUpdate(le32(p, 6), le32(p, 10));
        } else if (p[0] == DfuEngine.DATA) {
            if (update != null && le32(p, 1) == update.size()) update.write(p, 5, p.length - 5);
            return;
        }
        int status = p[0] == DfuEngine.END ? endUpdate(update == null ? -1 : ByteArrayBuffer.checksum(update.toByteArray(), 0, update.size())) : 0;
        notifyPhone(DfuEngine.NOTIFY, new byte[]{p[0], (byte) status});
    }

    private void answerPush(int opsType, int error) {
        notifyPhone(WristbandUuid.getFileTransNotifyUUID(), new byte[]{(byte) 0xBC, 0x30, (byte) opsType, (byte) error});
    }

    private static boolean requestCrcOk(byte[] p) {
        byte[] copy = p.clone();
        copy[4] = 0;
        copy[5] = 0;
        return BtDataUtil.calcCrc16ReturnInt(copy) == BtDataUtil.byte2IntRL(p[4], p[5]);
    }

    private static byte[] frame(int command, byte[] payload) {
        return join(new byte[]{(byte) 0xBC, (byte) command}, le(payload.length, 2), le(BtDataUtil.calcCrc16ReturnInt(payload), 2), payload);
    }

    private void sendSportSummary(long since) {
        boolean wideType = (functions & WristbandFunction.NEW_SPORT_MODE_MORE_THAN_255) != 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (SportRecord r : sports) {
            if (r.start < since) continue;
            byte[] record = join(le(r.start, 4), le(r.type, wideType ? 2 : 1), le(r.duration, 4), le(r.steps, 4), le(r.calorie, 2), le(r.distance, 4));
            out.write(record, 0, record.length);
        }
        notifyInPackets(WristbandUuid.getFileTransNotifyUUID(), frame(0x42, out.toByteArray()));
    }

    private void sendSportDetail(int type, long start) {
        for (SportRecord r : sports) {
            if (r.start != start || r.type != type) continue;
            int max = 0, sum = 0;
            for (int hr : r.hr) {
                max = Math.max(max, hr);
                sum += hr;
            }
            int perSegment = mtu - 3 - 7;
            int segments = (r.hr.length + perSegment - 1) / perSegment;
            notifyPhone(WristbandUuid.getFileTransNotifyUUID(), frame(0x44, join(le(r.start, 4), new byte[]{(byte) r.type}, le(r.duration, 4),
                    new byte[]{(byte) (sum / Math.max(1, r.hr.length)), (byte) max}, le(r.steps, 4), le(r.calorie, 2), le(r.distance, 4), new byte[]{(byte) segments})));
            for (int s = 0; s < segments; s++) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(s);
                for (int i = s * perSegment; i < Math.min(r.hr.length, (s + 1) * perSegment); i++) out.write(r.hr[i]);
                notifyPhone(WristbandUuid.getFileTransNotifyUUID(), frame(0x45, out.toByteArray()));
            }
        }
    }

    //endregion
}
