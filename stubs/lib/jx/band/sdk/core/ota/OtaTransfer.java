// Stand-in for the JX (Actions) OTA SDK's transfer: the image goes to the watch over the band session, packet by packet.
package jx.band.sdk.core.ota;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import jx.band.sdk.core.remote.RemoteStatus;
import jx.band.sdk.core.session.manager.BandSessionManager;

public class OtaTransfer {
    public interface Listener {
        void onValueReceived(int value);

        void onStatus(TransferState state);

        void onProgress(int psn, int total);

        void onAudioDataReceived(int psn, int channel, byte[] data);

        void onRemoteStatusReceived(RemoteStatus state);

        void onError(int errcode, String errmsg);
    }

    private final BandSessionManager manager;
    private Listener listener;
    private byte[] image;
    private String version;

    public OtaTransfer(Context context, BandSessionManager manager) {
        this.manager = manager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Reads the image; its version is what follows "DFU_" in the file name (how the app saves it). */
    public boolean readFile(String path) {
        try {
            image = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return false;
        }
        String name = new File(path).getName();
        version = name.startsWith("DFU_") ? name.substring(4) : null;
        return true;
    }

    public String getVersion() {
        return version;
    }

    public void prepare() {
        if (image == null) listener.onError(-1, "no image read");
        else listener.onStatus(TransferState.STATE_PREPARED);
    }

    /** Queues the image in packets of the link's size, reporting each; then the transfer is done. */
    public void startTransfer() {
        int size = manager.getMaxPacketSize();
        int total = (image.length + size - 1) / size;
        for (int psn = 1; psn <= total; psn++) {
            manager.send(Arrays.copyOfRange(image, (psn - 1) * size, Math.min(image.length, psn * size)));
            listener.onProgress(psn, total);
        }
        listener.onStatus(TransferState.STATE_TRANSFERRED);
    }
}
