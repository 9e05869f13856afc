package sdk.cy.part_extra.utils;

import android.bluetooth.BluetoothAdapter;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the link. In the names "LR" is big-endian (left to right) and "RL" is
 * little-endian (right to left).
 */
public class BtDataUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex without separator, "" for null. */
    public static String byte2HexStr(byte[] bytes) {
        return byte2HexStr(bytes, "", "");
    }

    /** Upper-case hex with sep between bytes, e.g. "AA:BB" for ":". */
    public static String byte2HexStr(byte[] bytes, String sep) {
        return byte2HexStr(bytes, "", sep);
    }

    /** Upper-case hex, each byte behind prefix, sep between bytes: "0X0A,0X0B". */
    public static String byte2HexStr(byte[] bytes, String prefix, String sep) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(sep);
            sb.append(prefix).append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /** Hex text (either case, even length) to bytes. */
    public static byte[] hexStr2Byte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Unsigned big-endian value of the bytes: (0x12, 0x34) gives 0x1234. */
    public static int byte2IntLR(byte... bytes) {
        int value = 0;
        for (byte b : bytes) value = (value << 8) | (b & 0xFF);
        return value;
    }

    /** Little-endian value of the bytes: (0x34, 0x12) gives 0x1234. */
    public static int byte2IntRL(byte... bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) value = (value << 8) | (bytes[i] & 0xFF);
        return value;
    }

    /** IEEE 754 float from 4 little-endian bytes. */
    public static float byte2FloatRL(byte[] bytes) {
        return Float.intBitsToFloat(byte2IntRL(bytes[0], bytes[1], bytes[2], bytes[3]));
    }

    /** The low len bytes of value, little-endian. */
    public static byte[] int2ByteArrRL(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) bytes[i] = (byte) (value >> (8 * i));
        return bytes;
    }

    /** The low len bytes of value, big-endian. */
    public static byte[] int2ByteArrLR(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) bytes[len - 1 - i] = (byte) (value >> (8 * i));
        return bytes;
    }

    /** Six bytes as "AA:BB:CC:DD:EE:FF". */
    public static String byte2Mac(byte[] bytes) {
        return byte2HexStr(bytes, ":");
    }

    /** The UTF-8 text before the first zero byte (the padding of a fixed-size field). */
    public static String bytesTovValidString(byte[] bytes) {
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) len++;
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of all bytes. */
    public static int calcCrc16ReturnInt(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    /** Number of 1024-byte slices a file is cut into for the file channel. */
    public static int fileTotal(byte[] bytes) {
        return (bytes.length + 1023) / 1024;
    }

    public static boolean isBLeEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** An upper-case colon MAC, e.g. "00:11:22:AA:BB:CC". */
    public static boolean isRightBleMacAddress(String mac) {
        return mac != null && BluetoothAdapter.checkBluetoothAddress(mac);
    }
}
