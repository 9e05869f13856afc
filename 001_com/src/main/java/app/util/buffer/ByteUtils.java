/*
 * Converts between integers and runs of bytes in either byte order, working in place on the
 * caller's array. Each method clamps the run to the array end. A null array or a negative index or
 * count makes reads return 0 and writes return the array unchanged.
 */
package app.util.buffer;

public class ByteUtils {

    public static int readInt(byte[] data, int i, int count, boolean bigEndian) {
        int n = i + count;
        if (data == null || i < 0 || count < 0) {
            return 0;
        }
        if (n > data.length) {
            n = data.length;
        }
        int r = 0;
        // Big-endian shifts bytes in from the first, little-endian from the last, so bytes 01 02
        // read as 0x0102 and 0x0201 respectively. With more than 4 bytes, only the last 4 shifted
        // in remain.
        if (bigEndian) {
            for (; i < n; i++) {
                r = (r << 8) | (data[i] & 0xFF);
            }
        } else {
            for (n--; n >= i; n--) {
                r = (r << 8) | (data[n] & 0xFF);
            }
        }
        return r;
    }

    public static long readLong(byte[] data, int i, int count, boolean bigEndian) {
        int n = i + count;
        if (data == null || i < 0 || count < 0) {
            return 0;
        }
        if (n > data.length) {
            n = data.length;
        }
        long r = 0;
        if (bigEndian) {
            for (; i < n; i++) {
                r = (r << 8) | (data[i] & 0xFF);
            }
        } else {
            for (n--; n >= i; n--) {
                r = (r << 8) | (data[n] & 0xFF);
            }
        }
        return r;
    }

    public static byte[] writeInt(int value, byte[] data, int i, int count, boolean bigEndian) {
        int n = i + count;
        if (data == null || i < 0 || count < 0) {
            return data;
        }
        if (n > data.length) {
            n = data.length;
        }
        if (bigEndian) {
            // Big-endian fills from the last byte backwards with the low byte of value each step,
            // so value 0x0102 in 2 bytes becomes 01 02.
            for (n--; n >= i; n--) {
                data[n] = (byte) (value & 0xFF);
                value >>= 8;
            }
        } else {
            for (; i < n; i++) {
                data[i] = (byte) (value & 0xFF);
                value >>= 8;
            }
        }
        return data;
    }

    public static byte[] writeLong(long value, byte[] data, int i, int count, boolean bigEndian) {
        int n = i + count;
        if (data == null || i < 0 || count < 0) {
            return data;
        }
        if (n > data.length) {
            n = data.length;
        }
        if (bigEndian) {
            for (n--; n >= i; n--) {
                data[n] = (byte) (value & 0xFF);
                value >>= 8;
            }
        } else {
            for (; i < n; i++) {
                data[i] = (byte) (value & 0xFF);
                value >>= 8;
            }
        }
        return data;
    }

    public static int reverseBytes(int value, int count) {
        int r = 0;
        for (int i = 0; i < count; i++) {
            // Reverses the low count bytes: reverseBytes(0x1234, 2) gives 0x3412.
            r = (r << 8) | (value & 0xff);
            value >>= 8;
        }
        return r;
    }

}
