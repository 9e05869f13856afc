package jx.band.sdk.core.ota;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;

import jx.band.sdk.core.remote.RemoteStatus;
import jx.band.sdk.core.session.manager.BandSessionManager;

/**
 * Stand-in for the JX (Actions) OTA SDK's firmware transfer: it moves a file to the watch through
 * the band session (the watch's extra link), one packet per answer of the watch:
 * prepare 01 size(LE32) crc32(LE32), answered 81 status; data 02 bytes, each answered 82 status;
 * end 03, answered 83 status once the watch has checked size and CRC. Status 0 is OK, another is
 * reported as an error; an answer it does not know as STATE_UNKNOWN. The version of a file is its
 * name without the extension.
 */
public class OtaTransfer implements BandSessionManager.Listener {

    public interface Listener {
        void onValueReceived(int value);

        void onStatus(TransferState state);

        void onProgress(int psn, int total);

        void onAudioDataReceived(int psn, int channel, byte[] data);

        void onRemoteStatusReceived(RemoteStatus status);

        void onError(int errcode, String errmsg);
    }

    private final BandSessionManager session;
    private Listener listener;
    private byte[] data;
    private String version;
    private int packetSize;
    private int total;
    private int sent;

    public OtaTransfer(Context context, BandSessionManager session) {
        this.session = session;
        session.setListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean readFile(String path) {
        try {
            data = Files.readAllBytes(new File(path).toPath());
            version = new File(path).getName().replaceFirst("\\.[^.]*$", "");
            return data.length > 0;
        } catch (IOException e) {
            data = null;
            return false;
        }
    }

    public String getVersion() {
        return version;
    }

    public void prepare() {
        if (data == null) {
            listener.onError(-1, "no file read");
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        session.send(ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) 1).putInt(data.length).putInt((int) crc.getValue()).array());
    }

    public void startTransfer() {
        packetSize = session.getMaxPacketSize() - 1;
        total = (data.length + packetSize - 1) / packetSize;
        sent = 0;
        sendNext();
    }

    private void sendNext() {
        if (sent == total) {
            session.send(new byte[]{3});
            return;
        }
        int from = sent * packetSize;
        byte[] part = new byte[1 + Math.min(packetSize, data.length - from)];
        part[0] = 2;
        System.arraycopy(data, from, part, 1, part.length - 1);
        session.send(part);
    }

    @Override
    public void onReceive(byte[] answer) {
        int step = answer[0] & 0xFF;
        if (step < 0x81 || step > 0x83) {
            listener.onStatus(TransferState.STATE_UNKNOWN);
        } else if (answer.length < 2 || answer[1] != 0) {
            listener.onError(answer.length < 2 ? -1 : answer[1], "the watch refused step " + (step - 0x80));
        } else if (step == 0x81) {
            listener.onStatus(TransferState.STATE_PREPARED);
        } else if (step == 0x82) {
            listener.onProgress(++sent, total);
            sendNext();
        } else {
            listener.onStatus(TransferState.STATE_TRANSFERRED);
        }
    }
}
