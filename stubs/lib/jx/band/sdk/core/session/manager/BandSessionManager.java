package jx.band.sdk.core.session.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import sdk.cy.part_bt.core.conn.nordic.BleAbsConnManager;

/**
 * Stand-in for the JX (Actions) OTA SDK's session manager, JxOtaTask's part of it: the one
 * session of the watch's extra link, band.session.api.core.link.gatt.BandSessionManager, that
 * GattConnService feeds. Without auto reconnect a session keeps the link it was attached to
 * (an OTA does not go on over a new connection).
 */
public class BandSessionManager extends band.session.api.core.link.gatt.BandSessionManager {

    private static BandSessionManager instance;

    private boolean autoReconnect = true;
    private boolean attached;

    private BandSessionManager() {
    }

    public static synchronized BandSessionManager getInstance(Context context) {
        if (instance == null) instance = new BandSessionManager();
        return instance;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /** Drops what is queued, before a new transfer. */
    public void reset() {
        clear();
    }

    @Override
    public synchronized void attach(BleAbsConnManager connManager, BluetoothGatt gatt) {
        if (attached && !autoReconnect) return;
        attached = true;
        super.attach(connManager, gatt);
    }
}
