/*
 * Turns bytes and integers into uppercase hexadecimal text, either through static helpers that
 * return or extend a StringBuilder or through an instance that appends to its own public builder.
 * The appendHex family on byte arrays writes a "[length] " prefix before the digits, while the
 * appendHex2 family writes digits only, optionally joined by a separator. Integers are written as
 * a fixed number of bytes, most significant first when reverseOrder is set, as appendByte,
 * appendShort, appendInt and appendLong do. In most helpers a null array becomes the text "null",
 * and a null builder makes the static append helpers return null.
 */
package app.util.buffer;

public class HexDumper {
    /**
     * data
     */
    public final StringBuilder builder;
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    public static final String NULL_STRING = "null";

    /**
     * {0x0A, 0xFF} gives "[2] 0AFF".
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return NULL_STRING;
        }
        StringBuilder builder = new StringBuilder(data.length * 2 + 64);
        return appendHex(data, 0, data.length, null, builder).toString();
    }

    public static String toHex(byte[] data, int offset, int length) {
        if (data == null) {
            return NULL_STRING;
        }
        // An empty request returns "[0]" with no trailing space, unlike appendHex, which writes
        // "[0] ".
        if (length < 1) {
            return "[0]";
        }
        StringBuilder builder = new StringBuilder(length * 2 + 64);
        return appendHex(data, offset, length, null, builder).toString();
    }

    public static String toHex(long n, int length) {
        if (length < 1) {
            return "";
        }
        // With reverseOrder set, the most significant of length bytes comes first: toHex(0x1234,
        // 2) gives "0x1234".
        StringBuilder builder = new StringBuilder(length * 2 + 2).append("0x");
        return appendHex(n, length, true, null, builder).toString();
    }

    public static StringBuilder appendHex(byte[] data, int offset, int length, String splitter, StringBuilder builder) {
        if (builder == null) {
            return null;
        }
        if (data == null) {
            builder.append(NULL_STRING);
            return builder;
        } else {
            // The prefix shows the requested length, not the count left after appendHex2 clamps
            // the range.
            builder.append("[").append(length).append("] ");
            if (length < 1) {
                return builder;
            } else {
                return appendHex2(data, offset, length, splitter, builder);
            }
        }
    }

    public static String toHex2(byte[] data) {
        if (data == null) {
            return NULL_STRING;
        }
        return toHex(data, 0, data.length, null);
    }

    public static String toHex2(byte[] data, int offset, int length) {
        return toHex(data, offset, length, null);
    }

    public static String toHex(byte[] data, int offset, int length, String split) {
        if (data == null) {
            return NULL_STRING;
        }
        // Unlike the three-argument toHex, an empty request gives an empty string with no prefix.
        if (length < 1) {
            return "";
        }
        StringBuilder builder = new StringBuilder(length * ((split == null ? 0 : split.length()) + 2));
        return appendHex2(data, offset, length, split, builder).toString();
    }

    public static StringBuilder appendHex2(byte[] data, int offset, int length, String split, StringBuilder builder) {
        if (builder == null) {
            return null;
        }
        if (length < 1) {
            return builder;
        }
        if (data == null) {
            builder.append(NULL_STRING);
            return builder;
        }

        // A negative offset counts back from the array end, so -2 on a 5-byte array starts at
        // index 3. An offset at or past the end appends nothing.
        if (offset < 0) {
            offset += data.length;
            if (offset < 0) {
                offset = 0;
            }
        } else {
            if (offset >= data.length) {
                return builder;
            }
        }

        // The end is clamped to the array, so asking for more bytes than exist writes only those
        // present.
        int n = length + offset;
        if (n > data.length) {
            n = data.length;
        }

        int length2 = (split == null ? 0 : split.length());
        builder.ensureCapacity(builder.length() + (n - offset) * (length2 + 2));

        // The loop writes a byte before testing the end, and the separator goes only between
        // bytes: {1, 2, 3} with ":" gives "01:02:03".
        while (true) {
            int v = data[offset] & 0xFF;
            builder.append(HEX_DIGITS[v >> 4 & 0xF]);
            builder.append(HEX_DIGITS[v & 0xF]);

            offset++;
            if (offset >= n) {
                break;
            }

            if (length2 > 0) {
                builder.append(split);
            }
        }
        return builder;
    }

    public static StringBuilder appendHex(long n, int length, boolean reverseOrder, String split, StringBuilder builder) {
        if (builder == null) {
            return null;
        }
        if (length < 1) {
            return builder;
        }

        int length2 = (split == null ? 0 : split.length());
        builder.ensureCapacity(builder.length() + length * (length2 + 2));

        // Reverses the low length bytes so that the loop below, which always emits the lowest byte
        // first, prints them most significant first.
        long l = 0;
        if (reverseOrder) {
            for (int x = 0; x < length; x++) {
                l = (l << 8) | (n & 0xFF);
                n >>= 8;
            }
            n = l;
        }

        // Without reversal the lowest byte comes first: appendHex(0x1234, 2, false, null, b)
        // appends "3412".
        for (int i = 0; ; ) {
            int x = (int) (n & 0xFF);
            n >>= 8;

            builder.append(HEX_DIGITS[x >> 4 & 0xF]);
            builder.append(HEX_DIGITS[x & 0xF]);

            i++;
            if (i >= length) {
                break;
            }
            if (length2 > 0) {
                builder.append(split);
            }
        }
        return builder;
    }

    public HexDumper() {
        this.builder = new StringBuilder(64);
    }

    public HexDumper(int l) {
        this.builder = new StringBuilder(l);
    }

    public HexDumper appendByte(byte n) {
        // The byte widens to a long with sign extension, but only its low 8 bits are printed, so
        // (byte) -1 gives "FF".
        appendHex(n, 1, true, null, this.builder);
        return this;
    }

    public HexDumper appendShort(short n) {
        appendHex(n, 2, true, null, this.builder);
        return this;
    }

    /**
     * Fixed width, most significant first: appendInt(1) appends "00000001".
     */
    public HexDumper appendInt(int n) {
        appendHex(n, 4, true, null, this.builder);
        return this;
    }

    public HexDumper appendLong(long value) {
        appendHex(value, 8, true, null, this.builder);
        return this;
    }

    public HexDumper appendLong(long value, int length) {
        appendHex(value, length, true, null, this.builder);
        return this;
    }

    public HexDumper appendBytes(byte[] data) {
        if (data != null) {
            appendHex2(data, 0, data.length, null, this.builder);
        } else {
            this.builder.append(NULL_STRING);
        }
        return this;
    }

    public HexDumper appendBytes(byte[] data, int offset, int length) {
        if (data == null) {
            builder.append(NULL_STRING);
            return this;
        }
        // Negative offset and length both count back from the array end, so on 5 bytes length -1
        // becomes 4. The length is then cut to what lies after offset, so an offset past the end
        // appends nothing.
        if (offset < 0) {
            offset += data.length;
            if (offset < 0) {
                offset = 0;
            }
        }
        if (length < 0) {
            length += data.length;
            if (length < 0) {
                length = 0;
            }
        }
        if (length > 0) {
            if (offset + length > data.length) {
                length = data.length - offset;
            }
            appendHex2(data, offset, length, null, this.builder);
        }
        return this;
    }

    public HexDumper append(int n) {
        builder.append(n);
        return this;
    }

    public HexDumper append(long s) {
        this.builder.append(s);
        return this;
    }

    public HexDumper append(float n) {
        this.builder.append(n);
        return this;
    }

    public HexDumper append(double n) {
        this.builder.append(n);
        return this;
    }

    public HexDumper append(char n) {
        this.builder.append(n);
        return this;
    }

    public HexDumper append(String n) {
        this.builder.append(n);
        return this;
    }

    /**
     * String.valueOf turns a null object into "null" rather than throwing.
     */
    public HexDumper append(Object n) {
        this.builder.append(String.valueOf(n));
        return this;
    }

    public HexDumper append(CharSequence n) {
        this.builder.append(n);
        return this;
    }

    public HexDumper append(boolean n) {
        this.builder.append(n);
        return this;
    }

    public HexDumper append(StringBuffer n) {
        this.builder.append(n);
        return this;
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }
}
