/*
 * Runs a firmware or resource transfer to a Bluetooth device on a background thread, with one
 * entry point for each kind of job. Each entry point checks its arguments, calls BlockingBle.a
 * with the context and resets the shared DfuProcessor. It then starts a thread that loads the
 * stream into a FirmwareImage, connects a DfuEngine to a BlockingBle for the device, runs the
 * transfer and reports through the DfuProcessor as callback. The thread field holds the newest job
 * so that cancel can interrupt it, and each job's finally block calls b on its link.
 */
package app.dfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.util.buffer.Logger;

import app.update.DfuCallback;
import app.update.DfuProcessor;
import app.protocol.packet.FirmwareImage;

import com.goodix.ble.gr.lib.com.ble.BlockingBle;

import java.io.InputStream;

public class DfuController {
    private static final String TAG = "EasyDfu2";

    /**
     * The worker reads this field when it reaches setLogger, not when the job starts, so a
     * listener set in between is still used.
     */
    private Logger listener = null;
    /**
     * Holds only the most recently started worker. Starting another job replaces it without
     * stopping the earlier one, so cancel reaches only the newest job.
     */
    private Thread thread = null;
    /**
     * One processor is shared by every job. It is reset at each start, passed as the callback to
     * transfer, and holds the callback given to setCallback.
     */
    private final DfuProcessor dfuProcessor = new DfuProcessor();

    public DfuController() {
    }

    public void setListener(Logger listener) {
        this.listener = listener;
    }

    public void setCallback(DfuCallback callback) {
        dfuProcessor.callback = callback;
    }

    public boolean cancel() {
        // Reading the field once into a local means a worker clearing it between the check and
        // interrupt() cannot cause a null dereference.
        Thread current = thread;
        if (current != null) {
            current.interrupt();
            // True only means an interrupt was sent. Whether the transfer stops depends on the
            // code that observes the interrupt.
            return true;
        }
        return false;
    }

    public boolean startDfu(final Context context, final BluetoothDevice device, final InputStream is) {
        // Returns false without starting anything if any argument is null. A true result means
        // only that the thread was started; the outcome arrives through the callback.
        if (context == null || device == null || is == null)
            return false;

        BlockingBle.a(context);
        dfuProcessor.reset();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The processor itself serves as the callback for both errors and success.
                final DfuCallback callback = dfuProcessor;

                BlockingBle ble = null;
                try {
                    DfuEngine processor;
                    FirmwareImage update = new FirmwareImage();
                    if (!update.load(is, true)) {
                        // A failed load reports the image's own error text and ends before any
                        // connection, so ble is still null and finally has nothing to call b on.
                        callback.onError(update.getError(), new Error(update.getError()));
                        return;
                    }
                    processor = new DfuEngine();
                    processor.setLogger(listener);

                    // ble is assigned before its first call, so the finally block reaches it even
                    // when a later call throws.
                    ble = new BlockingBle(device);
                    ble.a(listener);

                    ble.a();
                    ble.c();

                    ble.a(247);

                    processor.setBlockingBle(ble);
                    processor.transfer(true, false, update, false, 0, callback);
                    // Runs only when transfer returns without throwing; any throw goes to onError
                    // instead.
                    callback.onSuccess();
                } catch (Throwable t) {
                    callback.onError(t.getMessage(), new Error(t));
                    t.printStackTrace();
                } finally {
                    if (ble != null) {
                        try {
                            ble.b();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // A newer job may already hold the field; only this job's own thread is cleared.
                    if (thread == Thread.currentThread())
                        thread = null;
                }
            }
        }, "startDfu");
        thread.start();
        return true;
    }

    /**
     * Same flow as startDfu, but passes true as the fourth transfer argument together with the
     * caller's slotId instead of false and 0.
     */
    public boolean startDfuAsCopy(final Context context, final BluetoothDevice device, final InputStream is, final int slotId) {
        if (context == null || device == null || is == null)
            return false;

        BlockingBle.a(context);
        dfuProcessor.reset();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final DfuCallback callback = dfuProcessor;

                BlockingBle ble = null;
                try {
                    DfuEngine processor;
                    FirmwareImage update = new FirmwareImage();
                    if (!update.load(is, true)) {
                        callback.onError(update.getError(), new Error(update.getError()));
                        return;
                    }
                    processor = new DfuEngine();
                    processor.setLogger(listener);

                    ble = new BlockingBle(device);
                    ble.a(listener);

                    ble.a();
                    ble.c();

                    ble.a(247);

                    processor.setBlockingBle(ble);
                    processor.transfer(true, false, update, true, slotId, callback);
                    callback.onSuccess();
                } catch (Throwable t) {
                    callback.onError(t.getMessage(), new Error(t));
                    t.printStackTrace();
                } finally {
                    if (ble != null) {
                        try {
                            ble.b();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // A newer job may already hold the field; only this job's own thread is cleared.
                    if (thread == Thread.currentThread())
                        thread = null;
                }
            }
        }, "startDfuAsCopy");
        thread.start();
        return true;
    }

    /**
     * Unlike the firmware variants, this passes false as the first transfer argument and forwards
     * isFlashBank and slotId.
     */
    public boolean startResourceUpdate(final Context context, final BluetoothDevice device, final InputStream is, final boolean isFlashBank, final int slotId) {
        if (context == null || device == null || is == null)
            return false;

        BlockingBle.a(context);
        dfuProcessor.reset();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final DfuCallback callback = dfuProcessor;

                BlockingBle ble = null;
                try {
                    DfuEngine processor;
                    FirmwareImage update = new FirmwareImage();
                    // The load result is ignored here; the data checks below decide instead. No
                    // data gives "Can't load resource file.", and a data array of length 0 gives
                    // "Empty resource file.".
                    update.load(is, true);
                    String error = null;
                    if (update.getData() == null) {
                        error = "Can't load resource file.";
                    } else if (update.getData().length < 1) {
                        error = "Empty resource file.";
                    }
                    if (error != null) {
                        callback.onError(error, new Error(error));
                        return;
                    }
                    processor = new DfuEngine();
                    processor.setLogger(listener);

                    ble = new BlockingBle(device);
                    ble.a(listener);

                    ble.a();
                    ble.c();

                    ble.a(247);

                    processor.setBlockingBle(ble);
                    processor.transfer(false, isFlashBank, update, false, slotId, callback);
                    callback.onSuccess();
                } catch (Throwable t) {
                    callback.onError(t.getMessage(), new Error(t));
                    t.printStackTrace();
                } finally {
                    if (ble != null) {
                        try {
                            ble.b();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // A newer job may already hold the field; only this job's own thread is cleared.
                    if (thread == Thread.currentThread())
                        thread = null;
                }
            }
        }, "startResourceUpdate");
        // The field is set before start(), so cancel can reach the thread from its first
        // instruction.
        thread.start();
        return true;
    }
}
