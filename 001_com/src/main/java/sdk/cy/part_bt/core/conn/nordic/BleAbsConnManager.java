/*
 * Wraps one BluetoothGatt at a time. connDevice opens it, and the GATT callback drives the link
 * state. Each queued entry calls its operation's start, and when start returns false, or the gatt
 * is gone, done() moves to the next entry at once. Callbacks are checked against the current gatt
 * before they reach the subclass hooks.
 */
package sdk.cy.part_bt.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;

/**
 * One GATT link over Android's BluetoothGatt. GATT allows one operation at a time, so writes,
 * reads, descriptor writes and MTU requests wait in a queue until the one before is answered;
 * a write takes the characteristic's value and write type when it is queued. The callbacks
 * are handed to the main thread. After the link is up the services are discovered, then
 * onDiscoveredServices and loadCfg are called; telling the device apart and reporting
 * CONNECTED is the subclass's part. Any loss of the link is reported as CONNEXCEPTION.
 */
public abstract class BleAbsConnManager {

    /**
     * The standard Client Characteristic Configuration Descriptor (0x2902), written to turn
     * notifications on.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wrapped operations, run one at a time in the order they were enqueued.
     */
    private final LinkedList<Runnable> queue = new LinkedList<>();
    private final Set<UUID> notifyCallbacks = new HashSet<>();
    private BluetoothGatt gatt;
    /**
     * True from the moment an entry starts until its callback or a failed start calls done().
     */
    private boolean busy;
    /**
     * Set when the stack reports a link and cleared by closeGatt. It decides whether
     * disConnectDevice waits for a callback.
     */
    private boolean connected;

    public BleAbsConnManager(Context context) {
        this.context = context;
    }

    protected abstract void loadCfg();

    protected abstract void onBeforeReadData(UUID serviceUuid, UUID charaUuid);

    protected abstract void onBeforeReqMTU(BluetoothDevice device);

    protected abstract void onBeforeWriteData(UUID serviceUuid, UUID charaUuid, byte[] data);

    protected abstract void onConnectStateChange(BtConnState connState);

    protected abstract void onDataChanged(BluetoothGattCharacteristic characteristic, byte[] data, int length);

    protected abstract void onDataRead(BluetoothGattCharacteristic characteristic, byte[] data);

    protected abstract void onDataWriteFail(BluetoothGattCharacteristic characteristic, byte[] data, int status);

    protected abstract void onDataWriteSuccess(BluetoothGattCharacteristic characteristic, byte[] data);

    protected abstract void onDiscoveredServices(BluetoothGatt gatt);

    /** The negotiated ATT MTU. */
    protected abstract void onMtuChange(int mtu);

    public synchronized void connDevice(BluetoothDevice device) {
        // The previous link is closed and its queue dropped first, and post then filters out its
        // late callbacks.
        closeGatt();
        CYLog.logAndSave("connectGatt " + device.getAddress());
        // autoConnect false asks for a direct connection, and TRANSPORT_LE keeps dual-mode devices
        // on LE.
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    public synchronized void disConnectDevice() {
        if (gatt == null) return;
        // A live link is closed in the DISCONNECTED callback, which reports CONNEXCEPTION. A link
        // still being set up is closed here and reported at once.
        if (connected) {
            gatt.disconnect();
        } else {
            closeGatt();
            onConnectStateChange(BtConnState.CONNEXCEPTION);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Turns the notifications of the characteristic on (its CCCD). */
    public void enableNotification(BluetoothGattCharacteristic characteristic) {
        enqueue(() -> {
            // Local notification routing is set first, then the CCCD is written, and its answer in
            // onDescriptorWrite frees the queue. Data reaches onDataChanged only once
            // setCharacteristicNotificationCallback has also been called.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            // Without a CCCD nothing is written, and the queue moves on.
            if (descriptor == null) return false;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        });
    }

    /** Notifications of this characteristic go to onDataChanged; others are dropped. */
    public synchronized void setCharacteristicNotificationCallback(BluetoothGattCharacteristic characteristic) {
        notifyCallbacks.add(characteristic.getUuid());
    }

    public void read(BluetoothGattCharacteristic characteristic) {
        enqueue(() -> {
            // The hook runs when the read actually starts, not when it is queued.
            onBeforeReadData(characteristic.getService().getUuid(), characteristic.getUuid());
            return gatt.readCharacteristic(characteristic);
        });
    }

    public void write(BluetoothGattCharacteristic characteristic) {
        // The value and write type are captured now because the characteristic object is shared.
        // Writing [1], then setting [2] and writing again, sends [1] then [2].
        byte[] value = characteristic.getValue();
        int writeType = characteristic.getWriteType();
        enqueue(() -> {
            onBeforeWriteData(characteristic.getService().getUuid(), characteristic.getUuid(), value);
            characteristic.setValue(value);
            characteristic.setWriteType(writeType);
            if (gatt.writeCharacteristic(characteristic)) return true;
            // A write the stack refuses is reported with GATT_FAILURE, and returning false lets
            // the next entry start.
            onDataWriteFail(characteristic, value, BluetoothGatt.GATT_FAILURE);
            return false;
        });
    }

    public void reqMTU(int mtu) {
        enqueue(() -> {
            onBeforeReqMTU(gatt.getDevice());
            // The answer comes in onMtuChanged, which frees the queue whatever the status.
            return gatt.requestMtu(mtu);
        });
    }

    /** Connection interval: BluetoothGatt.CONNECTION_PRIORITY_BALANCED, _HIGH or _LOW_POWER. */
    public synchronized void requestConnSpace(int priority) {
        // Not queued: the request goes to the stack right away, even while an operation is
        // pending.
        if (gatt != null) gatt.requestConnectionPriority(priority);
    }

    /**
     * Nothing happens until enqueue() is called on the returned Request.
     */
    public Request createBond() {
        return new Request(true);
    }

    public Request removeBond() {
        return new Request(false);
    }

    /** Drops the queued operations, whose answers will not come (the adapter changed state). */
    public synchronized void clearFlag() {
        // The gatt stays open, and only the queue and the busy flag are reset.
        queue.clear();
        busy = false;
    }

    /** A bond request, run in turn with the GATT operations. */
    public class Request {
        private final boolean create;

        Request(boolean create) {
            this.create = create;
        }

        public void enqueue() {
            BleAbsConnManager.this.enqueue(() -> {
                BluetoothDevice device = gatt.getDevice();
                CYLog.logAndSave((create ? "createBond = " + device.createBond() : "removeBond = " + device.removeBond()));
                // The bond result is not awaited, so the queue moves on at once.
                return false;
            });
        }
    }

    private interface Operation {
        /** Starts the operation; false when no callback will follow. */
        boolean start();
    }

    private synchronized void enqueue(Operation operation) {
        if (gatt == null) return;
        queue.add(() -> {
            if (gatt == null || !operation.start()) done();
        });
        // Starts at once only when nothing is pending; otherwise done() reaches it later.
        if (!busy) next();
    }

    private synchronized void next() {
        Runnable operation = queue.poll();
        busy = operation != null;
        if (busy) operation.run();
    }

    /**
     * Called once per operation, from its callback on the main thread or from a failed start.
     */
    private synchronized void done() {
        busy = false;
        next();
    }

    private synchronized void closeGatt() {
        queue.clear();
        busy = false;
        connected = false;
        // close releases the client, and setting gatt to null makes post drop any callback still
        // on its way from it.
        if (gatt != null) gatt.close();
        gatt = null;
    }

    /**
     * Compares by identity with the current gatt, so after a reconnect the old link's events never
     * run.
     */
    private void post(BluetoothGatt from, Runnable runnable) {
        handler.post(() -> {
            if (from == gatt) runnable.run();
        });
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(g, () -> {
                CYLog.logAndSave("onConnectionStateChange status = " + status + ", newState = " + newState);
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    connected = true;
                    // Services are discovered right after the link comes up, and if the stack
                    // refuses the request, the link is torn down.
                    if (!g.discoverServices()) disConnectDevice();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    closeGatt();
                    onConnectStateChange(BtConnState.CONNEXCEPTION);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(g, () -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    disConnectDevice();
                    return;
                }
                onDiscoveredServices(g);
                loadCfg();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is copied on the binder thread because the next notification can overwrite
            // the characteristic's value before the main thread runs.
            byte[] value = characteristic.getValue().clone();
            post(g, () -> {
                // Notifications are not queued operations, so done() is not called here.
                if (notifyCallbacks.contains(characteristic.getUuid())) onDataChanged(characteristic, value, value.length);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) onDataRead(characteristic, value);
                done();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) onDataWriteSuccess(characteristic, value);
                else onDataWriteFail(characteristic, value, status);
                done();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The descriptor write status is not checked, and the answer only frees the queue.
            post(g, BleAbsConnManager.this::done);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) onMtuChange(mtu);
                done();
            });
        }
    };
}
