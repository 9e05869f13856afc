/*
 * Checks that a Message2 block written into a buffer of PACKET_SIZE fills it exactly and reads
 * back field by field. It also checks that ByteArrayBuffer.readBytes moves the position on before
 * a following readInt, and how the two HexDumper methods treat a range that starts at the array's
 * end.
 */
package app.protocol.packet;

import static org.junit.Assert.assertEquals;

import app.util.buffer.ByteArrayBuffer;
import app.util.buffer.HexDumper;
import org.junit.Test;

public class Message2Test {

    @Test
    public void imageInfoBlockIsWrittenAndReadBack() {
        Message2 info = new Message2();
        info.sourceId = Message2.MAGIC_NUMBER;
        info.targetId = 1;
        info.header.word0 = 0x2000;
        info.header.word2 = 0x01040000;
        info.header.code = 9;
        info.header.category = 5;
        info.header.flagD = 1;
        info.name = "app";
        ByteArrayBuffer out = new ByteArrayBuffer(Message2.PACKET_SIZE);
        info.write(out);
        // The position after write must equal PACKET_SIZE, so the written layout fills the whole
        // block.
        assertEquals(Message2.PACKET_SIZE, out.position());

        byte[] bytes = out.array();
        assertEquals(0x44, bytes[0] & 0xFF);
        assertEquals(0x47, bytes[1] & 0xFF);
        Message2 back = new Message2().read(new ByteArrayBuffer(bytes));
        assertEquals(Message2.MAGIC_NUMBER, back.sourceId);
        assertEquals(1, back.targetId);
        assertEquals(0x2000, back.header.word0);
        assertEquals(0x01040000, back.header.word2);
        assertEquals(9, back.header.code);
        assertEquals(5, back.header.category);
        assertEquals(1, back.header.flagD);
        // flagA was never set, so it must read back as 0.
        assertEquals(0, back.header.flagA);
        assertEquals("app", back.name);
    }

    @Test
    public void readBytesMovesOnToTheNextField() {
        ByteArrayBuffer buffer = new ByteArrayBuffer(new byte[] {1, 2, 3, 0x34, 0x12});
        assertEquals(3, buffer.readBytes(3).length);
        // After three bytes are skipped, the last two, 0x34 then 0x12, read as 0x1234, so
        // readInt(2) takes the low byte first.
        assertEquals(0x1234, buffer.readInt(2));
    }

    @Test
    public void hexOfARangeAtTheArrayEndIsEmpty() {
        // At offset 2 of a two-byte array the helpers differ: toHex returns "[1] " and toHex2
        // returns nothing.
        assertEquals("[1] ", HexDumper.toHex(new byte[] {1, 2}, 2, 1));
        assertEquals("", HexDumper.toHex2(new byte[] {1, 2}, 2, 1));
    }
}
