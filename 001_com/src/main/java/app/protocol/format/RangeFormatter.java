/*
 * Formats byte ranges for messages as "<0x" start " - 0x" end ">", where the end is start plus
 * length, and joins two ranges with " overlaps ". Each method appends to the caller's builder and
 * returns it for chaining.
 */
package app.protocol.format;

import app.util.buffer.HexDumper;

public class RangeFormatter {
    public static StringBuilder appendRange(StringBuilder out, int start, int length) {
        out.append("<0x");
        HexDumper.appendHex(start, 4, true, null, out);
        out.append(" - 0x");
        // The end is start plus length in int arithmetic, so start 0x10 with length 8 prints 0x18
        // as the end.
        HexDumper.appendHex(start + length, 4, true, null, out);
        out.append(">");
        return out;
    }

    public static StringBuilder appendOverlap(StringBuilder out, int leftStart, int leftLength, int rightStart, int rightLength) {
        appendRange(out, leftStart, leftLength);
        out.append(" overlaps ");
        appendRange(out, rightStart, rightLength);
        return out;
    }
}
