/*
 * Reads and writes a message laid out as a 2-byte source id, a 2-byte target id, a 24-byte block
 * header and a 12-byte name. That totals 40 bytes, matching PACKET_SIZE.
 */
package app.protocol.packet;

import app.util.buffer.ByteArrayBuffer;

public class Message2 {
    public static final int MAGIC_NUMBER = 18244;
    public static final int PACKET_SIZE = 40;

    public int sourceId;
    public int targetId;
    public final BlockHeader header = new BlockHeader();
    public String name;

    public Message2 read(ByteArrayBuffer buffer) {
        sourceId = buffer.readInt(2);
        targetId = buffer.readInt(2);
        header.read(buffer);
        name = buffer.readString(12);
        return this;
    }

    public Message2 write(ByteArrayBuffer buffer) {
        buffer.writeInt(2, sourceId);
        buffer.writeInt(2, targetId);
        header.write(buffer);
        buffer.writeString(12, name);
        return this;
    }

    public Message2 copyFrom(Message2 other) {
        sourceId = other.sourceId;
        targetId = other.targetId;
        name = other.name;
        // The header field is final, so copyFrom copies its fields into the existing instance
        // instead of sharing the other message's header.
        header.copyFrom(other.header);
        return this;
    }
}
