package app.protocol.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.buffer.ByteArrayBuffer;

/**
 * A firmware file read whole. A firmware image ends with its image info (Message2, 40 bytes,
 * pattern MAGIC_NUMBER), whose header gives the load address (word2); a resource file has none,
 * so load refuses it but keeps its data.
 */
public class FirmwareImage {
    private final Message2 info = new Message2();
    private byte[] data;
    private String error;

    /** Reads the stream to its end, and closes it when close is set. */
    public boolean load(InputStream is, boolean close) {
        error = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) > 0; ) out.write(buffer, 0, n);
            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
            error = "Can't read the image: " + e.getMessage();
            return false;
        } finally {
            if (close) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (data.length < Message2.PACKET_SIZE) {
            error = "Not a firmware image: " + data.length + " bytes.";
            return false;
        }
        ByteArrayBuffer buffer = new ByteArrayBuffer(data);
        buffer.setPosition(data.length - Message2.PACKET_SIZE);
        if (info.read(buffer).sourceId != Message2.MAGIC_NUMBER) {
            error = "Not a firmware image: no image info.";
            return false;
        }
        return true;
    }

    public String getError() {
        return error;
    }

    public byte[] getData() {
        return data;
    }

    public Message2 getInfo() {
        return info;
    }
}
