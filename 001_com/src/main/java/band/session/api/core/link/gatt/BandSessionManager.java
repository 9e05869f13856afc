package band.session.api.core.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.LinkedList;
import java.util.UUID;

import sdk.cy.part_bt.core.conn.nordic.BleAbsConnManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 * The session on the watch's extra link (service e49a25f8, notify e49a25e0, write e49a28e1),
 * which the JX OTA uses. GattConnService hands it the connection (attach) and tells it of
 * notifications, write successes and the MTU; it writes its packets one at a time and hands
 * what the watch sends to its listener. There is one session: getInstance returns the vendor
 * OTA SDK's jx.band.sdk.core.session.manager.BandSessionManager, which extends this class.
 */
public class BandSessionManager {

    public static final UUID NOTIFY_CHARA_UUID = WristbandUuid.extraNotifyUuid;
    public static final UUID WRITE_CHARA_UUID = WristbandUuid.extraWriteUuid;

    /** Receives what the watch sends on the extra link. */
    public interface Listener {
        void onReceive(byte[] data);
    }

    private final LinkedList<byte[]> pending = new LinkedList<>();
    private BleAbsConnManager connManager;
    private BluetoothGatt gatt;
    private Listener listener;
    private boolean writing;
    private int mtu = 23;

    protected BandSessionManager() {
    }

    public static BandSessionManager getInstance(Context context) {
        return jx.band.sdk.core.session.manager.BandSessionManager.getInstance(context);
    }

    /** Takes the link and switches on the notifications of the extra link, when the watch has it. */
    public synchronized void attach(BleAbsConnManager connManager, BluetoothGatt gatt) {
        this.connManager = connManager;
        this.gatt = gatt;
        BluetoothGattCharacteristic notify = characteristic(NOTIFY_CHARA_UUID);
        if (notify == null) return;
        connManager.enableNotification(notify);
        connManager.setCharacteristicNotificationCallback(notify);
    }

    /** A new link: nothing is being written on it yet. */
    public synchronized void onConnected() {
        writing = false;
    }

    public void onMtuChanged(int mtu) {
        this.mtu = mtu;
    }

    /** The largest packet send takes. */
    public int getMaxPacketSize() {
        return mtu - 3;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Queues a packet for the watch. */
    public synchronized void send(byte[] data) {
        pending.add(data);
        if (!writing) writeNext();
    }

    public void onNotifyReceived() {
        BluetoothGattCharacteristic characteristic = characteristic(NOTIFY_CHARA_UUID);
        if (listener != null && characteristic != null) listener.onReceive(characteristic.getValue());
    }

    public synchronized void onWriteSuccess() {
        writing = false;
        writeNext();
    }

    /** Drops the packets not written yet. */
    protected synchronized void clear() {
        pending.clear();
        writing = false;
    }

    private void writeNext() {
        BluetoothGattCharacteristic characteristic = characteristic(WRITE_CHARA_UUID);
        if (pending.isEmpty() || characteristic == null) return;
        writing = true;
        characteristic.setValue(pending.poll());
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        connManager.write(characteristic);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(WristbandUuid.extraServiceUuid);
        return service == null ? null : service.getCharacteristic(uuid);
    }
}
