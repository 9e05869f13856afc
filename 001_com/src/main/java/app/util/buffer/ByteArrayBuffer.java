/*
 * Reads and writes fixed-width integers, strings and raw bytes over a window of a byte array,
 * moving a cursor forward as it goes. The window runs from start to limit, and the cursor position
 * lies between them. All three are absolute indices into data, while setPosition, peek and
 * checksumRange take offsets relative to start. Integer byte order comes from the bigEndian flag
 * unless a call passes its own, and ByteUtils does the conversions. Reads past the limit are
 * shortened or return 0, while writeInt, writeLong, writeString and writeBytes throw
 * IllegalStateException when the data does not fit. readOnly guards only the write methods.
 */
package app.util.buffer;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 数据trunk
 */
public class ByteArrayBuffer {
    /**
     * 字节数据
     */
    protected byte[] data;
    /**
     * 位置指针
     */
    protected int position;
    /**
     * 起始偏移
     */
    protected int start;
    /**
     * 边界指针
     */
    protected int limit;
    /**
     * 大端字节序
     */
    protected boolean bigEndian = false;
    /**
     * 只读
     */
    protected boolean readOnly = false;

    public ByteArrayBuffer() {
    }

    /**
     * A negative capacity yields an empty array instead of an exception.
     */
    public ByteArrayBuffer(int cap) {
        wrap(new byte[cap < 0 ? 0 : cap]);
    }

    public ByteArrayBuffer(byte[] data) {
        wrap(data);
    }

    /**
     * Shares the same data array rather than copying it, so writes through either buffer are seen
     * by both. readOnly is not copied, so the new buffer starts writable.
     */
    public ByteArrayBuffer(ByteArrayBuffer another) {
        this.data = another.data;
        this.position = another.position;
        this.start = another.start;
        this.limit = another.limit;
        this.bigEndian = another.bigEndian;
    }

    /**
     * Copies the whole window from start to limit regardless of position.
     */
    public byte[] toArray() {
        int len = length();
        byte[] array = new byte[len];
        System.arraycopy(this.data, this.start, array, 0, len);
        return array;
    }

    public byte[] array() {
        return this.data;
    }

    /**
     * @return current position
     */
    public int position() {
        return this.position;
    }

    public int getStart() {
        return this.start;
    }

    /**
     * 设置数据
     *
     * @param data buffer
     */
    public void wrap(byte[] data) {
        // setBounds only ever moves the position up, so it is reset to 0 here first.
        this.data = data;
        this.position = 0;
        setBounds(0, data.length);
    }

    /**
     * 设置数据有效范围
     *
     * @param offset start offset
     * @param size   data size
     */
    public void setBounds(int offset, int size) {
        if (this.position < offset) {
            this.position = offset;
        }
        this.start = offset;
        this.limit = size + offset;
        // The window is clipped to the array: on a 10-byte array with position 0, setBounds(4, 20)
        // gives start 4, limit 10 and position 4.
        if (this.limit > this.data.length) {
            this.limit = this.data.length;
        }
        // An offset past the clipped limit leaves an empty window, so setBounds(12, 3) on 10 bytes
        // gives start = limit = 10.
        if (offset > this.limit) {
            this.start = this.limit;
        }
    }

    /**
     * 获取已消费的数据长度
     *
     * @return 数据长度
     */
    public int used() {
        return this.consumed();
    }

    /**
     * 获取已消费的数据长度
     *
     * @return 数据长度
     */
    public int consumed() {
        return this.position - this.start;
    }

    /**
     * 获取数据长度
     *
     * @return 数据长度
     */
    public int length() {
        return this.limit - this.start;
    }

    /**
     * 设置当前buffer的位置
     *
     * @param p position
     */
    public void setPosition(int p) {
        // p is relative to start and clamped to the window: with start 4 and limit 10,
        // setPosition(3) puts the cursor at 7 and setPosition(9) at 10.
        this.position = this.start + p;
        if (this.position < this.start) {
            this.position = this.start;
        }
        if (this.position > this.limit) {
            this.position = this.limit;
        }
    }

    /**
     * 可读取几个字节的数据
     *
     * @return result
     */
    public int remaining() {
        return this.limit - this.position;
    }

    /**
     * 重置buffer, a -> clear b -> setPosition(0)
     */
    public void reset() {
        // clear alone restores the full array as the window but leaves the cursor where it was, so
        // reset also rewinds it to index 0.
        this.clear();
        this.setPosition(0);
    }

    /**
     * 清空buffer中的数据范围
     */
    public void clear() {
        this.setBounds(0, this.data.length);
    }

    public ByteArrayBuffer fill(int count, int value) {
        if (this.readOnly) {
            throw new IllegalStateException("This buffer is readonly.");
        }
        // The fill stops at limit without an error, and only the low 8 bits of value are stored.
        int end = this.position + count;
        if (end > this.limit) {
            end = this.limit;
        }
        int pos = this.position;
        this.position = end;
        Arrays.fill(this.data, pos, end, (byte) value);
        return this;
    }

    /**
     * 读取一个整型数据
     *
     * @param count 数据字节长度
     * @return 所读取的数据
     */
    public int readInt(int count) {
        return this.readInt(count, this.bigEndian);
    }

    /**
     * 读取一个整型数据
     *
     * @param count     数据字节长度
     * @param bigEndian 大端序
     * @return 所读取的数据
     */
    public int readInt(int count, boolean bigEndian) {
        // When fewer than count bytes remain, 0 is returned and the cursor does not move.
        if (this.position + count > this.limit) {
            return 0;
        }
        int value = ByteUtils.readInt(this.data, this.position, count, bigEndian);
        this.position += count;
        return value;
    }

    /**
     * 读取一个长整型数据
     *
     * @param count 数据字节长度
     * @return 所读取的数据
     */
    public long readLong(int count) {
        return this.readLong(count, this.bigEndian);
    }

    /**
     * 读取一个长整型数据
     *
     * @param count     数据字节长度
     * @param bigEndian 大端序
     * @return 所读取的数据
     */
    public long readLong(int count, boolean bigEndian) {
        if (this.position + count > this.limit) {
            return 0;
        }
        long value = ByteUtils.readLong(this.data, this.position, count, bigEndian);
        this.position += count;
        return value;
    }

    /**
     * 读取指定字节长度数据
     *
     * @param charset 编码
     * @param count   数据字节长度
     * @return 所读取的数据
     */
    public String readString(Charset charset, int count) {
        // count is cut to the bytes that remain, so a short window yields a shorter string rather
        // than an exception.
        if (count + this.position > this.limit) {
            count = this.limit - this.position;
        }
        String s = new String(this.data, this.position, count, charset);
        this.position += count;
        return s;
    }

    /**
     * 读取指定字节长度数据，遇到0或0xFF截止
     *
     * @param count2read 数据字节长度
     * @return 所读取的数据
     */
    public String readString(int count2read) {
        if (count2read + this.position > this.limit) {
            count2read = this.limit - this.position;
        }
        int count = 0;
        // Only bytes before the first 0x00 or 0xFF become text, in the platform default charset,
        // but the cursor still moves by the full count. Reading 4 from 'A','B',0,'C' returns "AB"
        // and advances 4.
        for (int i = 0; i < count2read; i++) {
            byte b = this.data[this.position + i];
            if (b == 0 || b == -1) {
                break;
            } else {
                count++;
            }
        }
        String s = new String(this.data, this.position, count, Charset.defaultCharset());
        this.position += count2read;
        return s;
    }

    /**
     * 读取指定字节长度数据
     *
     * @param count 数据字节长度
     * @return 所读取的数据
     */
    public byte[] readBytes(int count) {
        // A count of zero or less returns an empty array. A larger count that exceeds the
        // remaining bytes leaves the tail of the new array zero.
        if (count > 0) {
            return this.readBytes(count, new byte[count], 0);
        } else {
            return new byte[0];
        }
    }

    /**
     * 读取指定字节长度数据
     *
     * @param count   数据字节长度
     * @param bytes   output
     * @param srcPost output start pos
     * @return the bytes array passed by argument
     */
    public byte[] readBytes(int count, byte[] bytes, int srcPost) {
        if (bytes != null) {
            // The copy is limited both by the bytes left in this buffer and by the room after
            // srcPost in bytes. A null destination reads nothing and is returned as is.
            if (count + this.position > this.limit) {
                count = this.limit - this.position;
            }
            if (srcPost + count > bytes.length) {
                count = bytes.length - srcPost;
            }
            System.arraycopy(this.data, this.position, bytes, srcPost, count);
            this.position += count;
        }
        return bytes;
    }

    /**
     * 写一个整型数据
     *
     * @param count 数据字节长度
     * @param value 待写数据
     * @return buffer
     */
    public ByteArrayBuffer writeInt(int count, int value) {
        return this.writeInt(count, value, this.bigEndian);
    }

    /**
     * 写一个整型数据
     *
     * @param count     数据字节长度
     * @param value     待写数据
     * @param bigEndian 大端序
     * @return buffer
     */
    public ByteArrayBuffer writeInt(int count, int value, boolean bigEndian) {
        if (this.readOnly) {
            throw new IllegalStateException("This buffer is readonly.");
        }
        // Unlike readInt, a value that does not fit throws rather than writing part of it.
        if (this.position + count > this.limit) {
            throw new IllegalStateException(
                    "buffer is to small. pos = [" + this.position + "], size = [" + count + "]");
        }
        ByteUtils.writeInt(value, this.data, this.position, count, bigEndian);
        this.position += count;
        return this;
    }

    /**
     * 写一个长整型数据
     *
     * @param count 数据字节长度
     * @param value 待写数据
     * @return buffer
     */
    public ByteArrayBuffer writeLong(int count, long value) {
        return this.writeLong(count, value, this.bigEndian);
    }

    /**
     * 写一个长整型数据
     *
     * @param count     数据字节长度
     * @param value     待写数据
     * @param bigEndian 大端序
     * @return buffer
     */
    public ByteArrayBuffer writeLong(int count, long value, boolean bigEndian) {
        if (this.readOnly) {
            throw new IllegalStateException("This buffer is readonly.");
        }
        if (this.position + count > this.limit) {
            throw new IllegalStateException(
                    "buffer is to small. pos = [" + this.position + "], size = [" + count + "]");
        }
        ByteUtils.writeLong(value, this.data, this.position, count, bigEndian);
        this.position += count;
        return this;
    }

    public ByteArrayBuffer writeString(String str) {
        if (str != null && !str.isEmpty()) {
            // Writes one byte per char, so the byte count equals the string length.
            return this.writeString(str.length(), str);
        } else {
            return this;
        }
    }

    /**
     * 写入字符串
     *
     * @param count 数据字节长度
     * @param str   字符串
     * @return buffer
     */
    public ByteArrayBuffer writeString(int count, String str) {
        if (this.readOnly) {
            throw new IllegalStateException("This buffer is readonly.");
        }
        if (count > 0) {
            if (this.position + count > this.limit) {
                throw new IllegalStateException(
                        "buffer is to small. pos = [" + this.position + "], size = [" + count + "]");
            }
            int strLen = str != null ? str.length() : 0;
            // Each char is cast to its low 8 bits. A shorter string is padded with zeros and a
            // longer one is cut, so count 5 with "abc" writes 'a','b','c',0,0.
            for (int i = 0; i < count; i++) {
                if (i < strLen) {
                    this.data[this.position + i] = (byte) str.charAt(i);
                } else {
                    this.data[this.position + i] = 0;
                }
            }
            this.position += count;
        }
        return this;
    }

    /**
     * 把子内容写到buffer
     *
     * @param count 数据字节长度
     * @param src   object
     * @param start position of src
     * @return buffer
     */
    public ByteArrayBuffer writeBytes(int count, byte[] src, int start) {
        if (this.readOnly) {
            throw new IllegalStateException("This buffer is readonly.");
        }
        // A null source or a count of zero or less writes nothing, after the readOnly check.
        if (src == null || count <= 0) {
            return this;
        }
        if (this.position + count > this.limit) {
            throw new IllegalStateException(
                    "buffer is to small. pos = [" + this.position + "], size = [" + count + "]");
        }
        System.arraycopy(src, start, this.data, this.position, count);
        this.position += count;
        return this;
    }

    /**
     * 把object写到buffer
     *
     * @param bytes object
     * @return buffer
     */
    public ByteArrayBuffer writeBytes(byte[] bytes) {
        // bytes must not be null, since its length is read before the null check in the overload.
        return this.writeBytes(bytes.length, bytes, 0);
    }

    /**
     * 读取相对起始偏移处的一个字节
     *
     * @param i offset
     * @return byte
     */
    public int peek(int i) {
        // i is relative to start. The byte comes back unsigned in 0 to 255, 0 is returned at or
        // past limit, and the cursor does not move.
        i += this.start;
        if (i < this.limit) {
            return this.data[i] & 0xFF;
        }
        return 0;
    }

    /**
     * 跳过一段内容
     *
     * @param count 数据字节长度
     */
    public void skip(int count) {
        // count may be negative to step back; the result is clamped to start and limit.
        this.position += count;
        if (this.position < this.start) {
            this.position = this.start;
        }
        if (this.position > this.limit) {
            this.position = this.limit;
        }
    }

    /**
     * 设置字节序
     *
     * @param bigEndian true启用大端序
     */
    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }

    /**
     * 设置只读
     *
     * @param b true表示只读
     */
    public void setReadOnly(boolean b) {
        this.readOnly = b;
    }

    /**
     * @param index   起始位置
     * @param nbBytes 长度
     * @return result
     */
    public int checksumRange(int index, int nbBytes) {
        // index is relative to start and the range is cut at limit; an index past limit gives 0.
        index += this.start;
        if (index > this.limit) {
            return 0;
        }
        if (index + nbBytes > this.limit) {
            nbBytes = this.limit - index;
        }
        return checksum(this.data, index, nbBytes);
    }

    /**
     * @param data byte array
     * @param i    index
     * @param n    count
     * @return checksum
     */
    public static int checksum(byte[] data, int i, int n) {
        if (data == null) {
            return 0;
        }
        // Adds bytes as unsigned values, so {0xFF, 0x01} sums to 256. The end is clamped to the
        // array length, and null gives 0.
        int h = 0;
        n = n + i;
        if (n > data.length) {
            n = data.length;
        }
        while (i < n) {
            h += data[i] & 0xFF;
            i++;
        }
        return h;
    }
}
