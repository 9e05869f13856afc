package sdk.cy.part_sdk.assist;

import android.text.TextUtils;

import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * Back-off of the reconnects: each attempt waits twice as long as the one before, from 1 s up to
 * 30 s while the app is in the foreground and up to 5 min once it went to the background
 * (start). A connection resets the count; coming back to the foreground (cancel) drops a long
 * wait and reconnects soon.
 */
public class BackDelayHelper {

    static final int FIRST_DELAY = 1000;
    static final int MAX_DELAY_FOREGROUND = 30 * 1000;
    static final int MAX_DELAY_BACKGROUND = 5 * 60 * 1000;

    private static final BackDelayHelper instance = new BackDelayHelper();

    private BtManager btManager;
    private boolean background;
    private int attempts;

    private final BtConnCallback connCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState state) {
            if (state == BtConnState.CONNECTED) attempts = 0;
        }

        @Override
        public void notSupport() {
        }
    };

    public static BackDelayHelper getInstance() {
        return instance;
    }

    public void setBtManager(BtManager btManager) {
        this.btManager = btManager;
        btManager.registerConnCallback(connCallback);
    }

    /** The wait before the next reconnect, in ms. */
    public synchronized int getNextDelay() {
        int max = background ? MAX_DELAY_BACKGROUND : MAX_DELAY_FOREGROUND;
        int delay = attempts >= 20 ? max : (int) Math.min((long) FIRST_DELAY << attempts, max);
        attempts++;
        return delay;
    }

    /** The app went to the background. */
    public synchronized void start() {
        background = true;
    }

    /** The app came to the foreground. */
    public synchronized void cancel() {
        background = false;
        attempts = 0;
        if (btManager != null && !TextUtils.isEmpty(BtSDK.getBindMac()) && !btManager.isBtConnected()
                && btManager.getBtConnState() != BtConnState.CONNECTING) {
            btManager.cancelReConn();
        }
    }
}
