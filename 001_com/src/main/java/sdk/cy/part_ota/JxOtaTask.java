/*
 * Runs a Jx firmware update through OtaTransfer, using the BandSessionManager taken in the
 * constructor, which also turns off auto-reconnect. startOta resets the session, loads the file,
 * reports start and schedules prepare on the main thread after 1.5 seconds. The STATE_PREPARED
 * status then triggers the transfer, and STATE_TRANSFERRED or an error ends it. The class is its
 * own transfer listener, and a fresh OtaTransfer is created and wired on each start.
 */
package sdk.cy.part_ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import jx.band.sdk.core.ota.OtaTransfer;
import jx.band.sdk.core.ota.TransferState;
import jx.band.sdk.core.remote.RemoteStatus;
import jx.band.sdk.core.session.manager.BandSessionManager;
import sdk.cy.part_extra.log.CYLog;

class JxOtaTask extends BaseOtaTask implements OtaTransfer.Listener {
    private OtaTransfer transfer;
    private Handler handler = null;
    private BandSessionManager manager;
    private String version;

    public JxOtaTask(Context context) {
        manager = BandSessionManager.getInstance(context);
        manager.setAutoReconnect(false);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void startOta() {
        if (!canStart()) {
            return;
        }
        if (running) {
            return;
        }
        running = true;
        manager.reset();
        transfer = new OtaTransfer(context, manager);
        transfer.setListener(this);
        boolean readFile = transfer.readFile(filePath);
        CYLog.log("readFile = " + readFile);
        version = transfer.getVersion();
        CYLog.log("mOTAVersion = " + version);
        if (callback != null) {
            callback.onStart(device, CyOTAPlatform.JX);
        }
        // Drops any prepare still pending from an earlier start, so only the newest transfer gets
        // prepared.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transfer.prepare();
            }
        }, 1500);
    }

    @Override
    public void onValueReceived(int value) {

    }

    @Override
    public void onStatus(TransferState state) {
        CYLog.log("onStatus -> state = " + state);
        if (state == TransferState.STATE_PREPARED) {
            transfer.startTransfer();
        } else if (state == TransferState.STATE_TRANSFERRED) {
            CYLog.log("OTA完成 = " + System.currentTimeMillis());
            running = false;
            if (callback != null) {
                callback.onSuccess(device, CyOTAPlatform.JX);
            }
        } else if (state == TransferState.STATE_UNKNOWN) {
            running = false;
            if (callback != null) {
                HashMap<String, Object> errorMap = new HashMap<>();
                errorMap.put("errcode", -99);
                errorMap.put("errmsg", "STATE_UNKNOWN");
                callback.onError(device, CyOTAPlatform.JX, errorMap);
            }
        }
    }

    @Override
    public void onProgress(int psn, int total) {
        CYLog.log("onProgress -> progress = " + psn + ",total = " + total);
        if (callback != null) {
            // Progress is sent packets over total as a fraction, so psn 30 of total 120 gives
            // 0.25. A total of 0 yields a float infinity or NaN, not an exception.
            callback.onProgress((1.0f * psn) / total, device, CyOTAPlatform.JX);
        }
    }

    @Override
    public void onAudioDataReceived(int psn, int channel, byte[] data) {
        CYLog.log("onAudioDataReceived -> psn = " + psn);
    }

    @Override
    public void onRemoteStatusReceived(RemoteStatus state) {
        CYLog.log("onRemoteStatusReceived -> state = " + state);
    }

    @Override
    public void onError(int errcode, String errmsg) {
        CYLog.log("onError -> errmsg = " + errmsg);
        // Clearing running here lets the next startOta proceed. The map carries the SDK's code and
        // message under errcode and errmsg.
        running = false;
        if (callback != null) {
            HashMap<String, Object> errorMap = new HashMap<>();
            errorMap.put("errcode", errcode);
            errorMap.put("errmsg", errmsg);
            callback.onError(device, CyOTAPlatform.JX, errorMap);
        }
    }
}
