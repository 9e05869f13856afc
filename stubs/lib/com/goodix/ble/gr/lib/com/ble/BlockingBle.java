package com.goodix.ble.gr.lib.com.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.buffer.Logger;

/**
 * Stand-in for the Goodix DFU library's blocking BLE link (vendor code; its obfuscated names
 * a/b/c are the ones DfuController calls): a GATT connection of its own to the device, through
 * android.bluetooth, where each step waits for its answer (10 s at most) and throws when it fails.
 * a(Context) takes the context, a() connects, c() discovers the services, a(int) asks for an MTU,
 * b() disconnects; DfuEngine writes and reads with the plain-named members.
 */
public class BlockingBle {

    private static final String TAG = "BlockingBle";
    private static final long TIMEOUT = 10000;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static Context context;

    private final BluetoothDevice device;
    private final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<byte[]> notifications = new LinkedBlockingQueue<>();
    private Logger logger;
    private BluetoothGatt gatt;
    private int mtu = 23;

    public static void a(Context context) {
        BlockingBle.context = context.getApplicationContext();
    }

    public BlockingBle(BluetoothDevice device) {
        this.device = device;
    }

    public void a(Logger logger) {
        this.logger = logger;
    }

    /** Connects. */
    public void a() throws IOException, InterruptedException {
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        await("connect " + device.getAddress());
    }

    /** Discovers the services. */
    public void c() throws IOException, InterruptedException {
        gatt.discoverServices();
        await("discover services");
    }

    /** Asks for an MTU; the device may agree to less. */
    public void a(int mtu) throws IOException, InterruptedException {
        gatt.requestMtu(mtu);
        await("MTU " + mtu);
    }

    /** Disconnects and closes. */
    public void b() {
        if (gatt == null) return;
        gatt.disconnect();
        gatt.close();
        gatt = null;
    }

    public int getMtu() {
        return mtu;
    }

    public void enableNotify(UUID service, UUID characteristic) throws IOException, InterruptedException {
        BluetoothGattCharacteristic c = find(service, characteristic);
        gatt.setCharacteristicNotification(c, true);
        BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(cccd);
        await("notify " + characteristic);
    }

    /** Writes with response. */
    public void write(UUID service, UUID characteristic, byte[] value) throws IOException, InterruptedException {
        BluetoothGattCharacteristic c = find(service, characteristic);
        c.setValue(value);
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(c);
        await("write " + characteristic);
    }

    /** The next notification of the device. */
    public byte[] read() throws IOException, InterruptedException {
        byte[] value = notifications.poll(TIMEOUT, TimeUnit.MILLISECONDS);
        if (value == null) throw new IOException("no answer of the device");
        return value;
    }

    private BluetoothGattCharacteristic find(UUID service, UUID characteristic) throws IOException {
        BluetoothGattCharacteristic c = gatt.getService(service) == null ? null : gatt.getService(service).getCharacteristic(characteristic);
        if (c == null) throw new IOException("the device has no " + characteristic);
        return c;
    }

    private void await(String step) throws IOException, InterruptedException {
        Integer status = answers.poll(TIMEOUT, TimeUnit.MILLISECONDS);
        if (status == null || status != BluetoothGatt.GATT_SUCCESS) throw new IOException(step + (status == null ? ": timeout" : ": status " + status));
        if (logger != null) logger.debug(TAG, step);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            answers.add(newState == BluetoothProfile.STATE_CONNECTED ? status : -1);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            answers.add(status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BlockingBle.this.mtu = mtu;
            answers.add(status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            answers.add(status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            answers.add(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            notifications.add(value);
        }
    };
}
