/*
 * Reads nine fields in a fixed order from the buffer, 17 bytes in all (1+1+2+4+1+1+2+4+1). There
 * is no write counterpart, and read returns this for chaining.
 */
package app.protocol.packet;

import app.util.buffer.ByteArrayBuffer;

public class ControlHeader {
    public int tagA;
    public int tagB;
    public int countC;
    public int valueD;
    public int tagE;
    public int tagF;
    public int countG;
    public int valueH;
    public int tagI;

    public ControlHeader read(ByteArrayBuffer buffer) {
        tagA = buffer.readInt(1);
        tagB = buffer.readInt(1);
        countC = buffer.readInt(2);
        valueD = buffer.readInt(4);
        tagE = buffer.readInt(1);
        tagF = buffer.readInt(1);
        countG = buffer.readInt(2);
        valueH = buffer.readInt(4);
        tagI = buffer.readInt(1);
        return this;
    }
}
