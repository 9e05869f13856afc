/*
 * Reads and writes a 24-byte header as six 4-byte integers: five plain words, then one word that
 * packs six small bit fields. copyFrom duplicates every field. The overlap checks treat word2 as a
 * range start and word0 as its length.
 */
package app.protocol.packet;

import app.util.buffer.ByteArrayBuffer;

public class BlockHeader {
    public int word0;
    public int word1;
    public int word2;
    public int word3;
    public int word4;
    public int code;
    public int flagA;
    public int category;
    public int flagB;
    public int flagC;
    public int flagD;

    public BlockHeader read(ByteArrayBuffer buffer) {
        word0 = buffer.readInt(4);
        word1 = buffer.readInt(4);
        word2 = buffer.readInt(4);
        word3 = buffer.readInt(4);
        word4 = buffer.readInt(4);
        // Bit layout from lowest: code is bits 0-3, flagA bit 4, category bits 5-7, flagB bit 8,
        // flagC bit 9, flagD bit 10, and higher bits are dropped. For example 0x1A3 gives code 3,
        // flagA 0, category 5, flagB 1.
        int packed = buffer.readInt(4);
        code = packed & 0xF;
        packed >>= 4;
        flagA = packed & 0x1;
        packed >>= 1;
        category = packed & 0x7;
        packed >>= 3;
        flagB = packed & 0x1;
        packed >>= 1;
        flagC = packed & 0x1;
        packed >>= 1;
        flagD = packed & 0x1;
        return this;
    }

    public BlockHeader write(ByteArrayBuffer buffer) {
        buffer.writeInt(4, word0);
        buffer.writeInt(4, word1);
        buffer.writeInt(4, word2);
        buffer.writeInt(4, word3);
        buffer.writeInt(4, word4);
        // Packs the bit fields in the same layout that read() unpacks them from
        int packed = 0;
        packed = packed << 1 | (flagD & 0x1);
        packed = packed << 1 | (flagC & 0x1);
        packed = packed << 1 | (flagB & 0x1);
        packed = packed << 3 | (category & 0x7);
        packed = packed << 1 | (flagA & 0x1);
        packed = packed << 4 | (code & 0xF);
        buffer.writeInt(4, packed);
        return this;
    }

    public BlockHeader copyFrom(BlockHeader source) {
        word0 = source.word0;
        word1 = source.word1;
        word2 = source.word2;
        word3 = source.word3;
        word4 = source.word4;
        code = source.code;
        flagA = source.flagA;
        category = source.category;
        flagB = source.flagB;
        flagC = source.flagC;
        flagD = source.flagD;
        return this;
    }

    public boolean overlapsHeader(BlockHeader other) {
        // Compares this header's range (start word2, length word0) against the other header's
        // range.
        return rangesOverlap(word2, word0, other.word2, other.word0);
    }

    public boolean overlaps(int start, int length) {
        return rangesOverlap(word2, word0, start, length);
    }

    // Starts and lengths are treated as unsigned 32-bit values
    public static boolean rangesOverlap(int firstStart, int firstLength, int secondStart, int secondLength) {
        long firstLongStart = firstStart & 0xFFFFFFFFL;
        long secondLongStart = secondStart & 0xFFFFFFFFL;
        // Each end is computed in a long so it cannot wrap: start 0xFFFFFFF0 with length 0x20 ends
        // at 0x100000010 rather than 0x10.
        long firstEnd = firstLongStart + (firstLength & 0xFFFFFFFFL);
        long secondEnd = secondLongStart + (secondLength & 0xFFFFFFFFL);
        // Ranges are half-open, so ranges that only touch do not overlap. A zero-length range at 5
        // still overlaps the range 0 to 10, because 5 > 0 and 5 < 10.
        return firstEnd > secondLongStart && firstLongStart < secondEnd;
    }
}
