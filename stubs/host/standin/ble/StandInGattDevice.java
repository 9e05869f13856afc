package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a BLE peripheral (watch, ring, ECG patch) behind Robolectric's Bluetooth shadows:
 * a GATT server the phone's real android.bluetooth calls reach. It advertises (a scan result of
 * the LE scanner), takes connections (ShadowBluetoothDevice's connection interceptor), offers its
 * services, sees the phone's writes and CCCD writes, answers MTU requests up to maxMtu and sends
 * notifications on the characteristics the phone switched on. A connectGatt while the link is up
 * (a library's own connection, as the DFU one) joins the link as a further client. Subclasses add
 * their services and answer writes in onWrite, which runs on the main looper after the write.
 */
public abstract class StandInGattDevice implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final List<StandInGattDevice> devices = new ArrayList<>();

    public final String mac;
    public final BluetoothDevice device;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Set<UUID> notifying = new HashSet<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    /** Further clients on the link, with their callbacks. */
    private final Map<BluetoothGatt, BluetoothGattCallback> clients = new ConcurrentHashMap<>();
    private boolean inRange = true;
    /** The agreed ATT MTU of the current link. */
    protected int mtu = 23;
    /** The largest ATT MTU the device agrees to. */
    protected int maxMtu = 247;

    /**
     * A device at mac; when nameKnown is false the phone has not cached its name yet (it has to
     * scan for it first).
     */
    protected StandInGattDevice(String mac, String name, boolean nameKnown, byte[] advertising) {
        this.mac = mac;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = shadowOf(device);
        if (nameKnown) shadow.setName(name);
        shadow.setGattConnectionInterceptor(this);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertising), -55, 0));
        devices.add(this);
    }

    /** The device also takes connections at another address (a ring in its boot mode). */
    protected void answerAt(String address) {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setGattConnectionInterceptor(this);
    }

    /**
     * Turns the phone's Bluetooth on or off, with the broadcasts Android sends (turning, then
     * the new state); off breaks every link first.
     */
    public static void setPhoneBluetooth(Context context, boolean on) {
        if (!on) for (StandInGattDevice device : devices) device.dropLink();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        for (int state : on ? new int[]{BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}
                : new int[]{BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
            context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
    }

    /** Advertising data: flags, the complete name, then the extra AD structures given. */
    protected static byte[] advertising(String name, byte[]... structures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 1, 6}, 0, 3);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(text.length + 1);
        out.write(9);
        out.write(text, 0, text.length);
        for (byte[] s : structures) out.write(s, 0, s.length);
        return out.toByteArray();
    }

    protected BluetoothGattService addService(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    protected BluetoothGattCharacteristic addCharacteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /** A write of the phone on one of the device's characteristics. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    /** The link went down. */
    protected void onDisconnected() {
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        if (!inRange) return;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) shadow.allowCharacteristicNotification(c);
        }
        if (gatt != null && shadowOf(gatt).isConnected()) {
            clients.put(newGatt, shadow.getGattCallback());
        } else {
            phone = shadow.getGattCallback();
            notifying.clear();
            mtu = 23;
            gatt = newGatt;
        }
        shadow.setGattCallback(relay);
        handler.post(() -> shadow.notifyConnection(mac));
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** True once the phone switched on the notifications of the characteristic. */
    public boolean isNotifying(UUID characteristic) {
        return notifying.contains(characteristic);
    }

    /** The link breaks from the device's side (out of range, reboot). */
    public void dropLink() {
        for (BluetoothGatt client : new ArrayList<>(clients.keySet())) shadowOf(client).notifyDisconnection(mac);
        if (gatt != null) shadowOf(gatt).notifyDisconnection(mac);
    }

    /** Out of range: the link breaks and connections are not answered until back in range. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) dropLink();
    }

    /** Sends a notification, when the phone switched them on for that characteristic. */
    protected void notifyPhone(UUID characteristic, byte[] value) {
        if (gatt == null || !notifying.contains(characteristic)) return;
        BluetoothGattCharacteristic c = find(characteristic);
        c.setValue(value);
        phone.onCharacteristicChanged(gatt, c, value);
        for (Map.Entry<BluetoothGatt, BluetoothGattCallback> client : clients.entrySet()) client.getValue().onCharacteristicChanged(client.getKey(), c, value);
    }

    /** Sends a frame as notifications that fit the MTU: the first packet, then the rest. */
    protected void notifyInPackets(UUID characteristic, byte[] frame) {
        int size = mtu - 3;
        for (int i = 0; i < frame.length; i += size) {
            notifyPhone(characteristic, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size)));
        }
    }

    protected BluetoothGattCharacteristic find(UUID characteristic) {
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic c = service.getCharacteristic(characteristic);
            if (c != null) return c;
        }
        return null;
    }

    private BluetoothGattCallback to(BluetoothGatt g) {
        BluetoothGattCallback client = clients.get(g);
        return client != null ? client : phone;
    }

    /** Stands between the shadow GATT and the phone's callback to see what the phone does. */
    private final BluetoothGattCallback relay = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            BluetoothGattCallback to = to(g);
            if (newState == BluetoothProfile.STATE_DISCONNECTED && clients.remove(g) == null && g == gatt) {
                gatt = null;
                onDisconnected();
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to(g).onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            to(g).onCharacteristicWrite(g, c, status);
            handler.post(() -> {
                if (g == gatt || clients.containsKey(g)) onWrite(c.getUuid(), value);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            to(g).onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID characteristic = d.getCharacteristic().getUuid();
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) notifying.add(characteristic);
            else notifying.remove(characteristic);
            to(g).onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            mtu = Math.min(requested, maxMtu);
            to(g).onMtuChanged(g, mtu, status);
        }
    };
}
