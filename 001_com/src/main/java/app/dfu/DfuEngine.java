package app.dfu;

import java.io.IOException;
import java.util.UUID;

import com.goodix.ble.gr.lib.com.ble.BlockingBle;

import app.protocol.packet.FirmwareImage;
import app.update.DfuCallback;
import app.util.buffer.ByteArrayBuffer;
import app.util.buffer.Logger;

/**
 * Moves an image to the device over its DFU service (write WRITE with response, answers on
 * NOTIFY), little endian: START flags(1) address(4) size(4) checksum(4), the image in DATA
 * offset(4) bytes frames that fit the MTU, then END. The device answers START and END with
 * [command, status], status 0 = OK; at END it has checked size and checksum (the byte sum of
 * ByteArrayBuffer.checksum). flags: 1 firmware, 2 external flash, 4 copy. A firmware goes to the
 * load address of its image info; a copy or a resource to the address given.
 */
public class DfuEngine {
    public static final UUID SERVICE = UUID.fromString("3c2b0001-6f1e-4a5d-9b8c-7d6e5f4a3b2c");
    public static final UUID WRITE = UUID.fromString("3c2b0002-6f1e-4a5d-9b8c-7d6e5f4a3b2c");
    public static final UUID NOTIFY = UUID.fromString("3c2b0003-6f1e-4a5d-9b8c-7d6e5f4a3b2c");
    public static final int START = 1;
    public static final int DATA = 2;
    public static final int END = 3;
    private static final String TAG = "DfuEngine";

    private Logger logger;
    private BlockingBle ble;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setBlockingBle(BlockingBle ble) {
        this.ble = ble;
    }

    public void transfer(boolean normalFw, boolean extFlash, FirmwareImage image, boolean copyMode, int addrOrSlot, DfuCallback callback)
            throws IOException, InterruptedException {
        byte[] data = image.getData();
        int address = normalFw && !copyMode ? image.getInfo().header.word2 : addrOrSlot;
        int flags = (normalFw ? 1 : 0) | (extFlash ? 2 : 0) | (copyMode ? 4 : 0);
        callback.onDfuStart();
        ble.enableNotify(SERVICE, NOTIFY);
        ByteArrayBuffer start = new ByteArrayBuffer(14);
        start.writeInt(1, START).writeInt(1, flags).writeInt(4, address).writeInt(4, data.length)
                .writeInt(4, ByteArrayBuffer.checksum(data, 0, data.length));
        command(start.array());
        int size = ble.getMtu() - 3 - 5;
        for (int offset = 0; offset < data.length; offset += size) {
            int n = Math.min(size, data.length - offset);
            ble.write(SERVICE, WRITE, new ByteArrayBuffer(5 + n).writeInt(1, DATA).writeInt(4, offset).writeBytes(n, data, offset).array());
            callback.onDfuProgress((int) ((offset + n) * 100L / data.length));
        }
        command(new byte[]{END});
        if (logger != null) logger.info(TAG, data.length + " bytes at 0x" + Integer.toHexString(address));
    }

    private void command(byte[] frame) throws IOException, InterruptedException {
        ble.write(SERVICE, WRITE, frame);
        byte[] answer = ble.read();
        if (answer.length < 2 || answer[0] != frame[0] || answer[1] != 0) {
            throw new IOException("The device refused DFU step " + frame[0] + ".");
        }
    }
}
