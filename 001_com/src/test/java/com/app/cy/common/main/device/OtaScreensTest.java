package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.ble.StandInWatch;

/**
 * F9: the update offered on the device page, downloaded from the server and sent to the watch
 * (MTK), the JX watch and the ring (HUIDING); a failed ring update retried on the re-OTA screen.
 */
public class OtaScreensTest extends PhoneTestBase {

    /** Taps "update" on the screen and waits for the result dialog. */
    static void update(Activity screen, int result) throws InterruptedException {
        screen.findViewById(R.id.btn_ota_check).performClick();
        String message = screen.getString(result);
        // The message is resolved once, before polling. waitFor then keeps pumping the main looper
        // while the transfer runs on other threads, for up to 30 s of real time.
        waitFor(() -> message.equals(dialogMessage()), 30);
    }

    void updatesFromThePage(StandInWatch watch, String name, int type) throws Exception {
        start(watch, name, type);
        assertTrue(shown(R.id.iv_new_firmware));
        ActivityController<OTAActivity> ota = open(R.id.item_device_ota, OTAActivity.class);
        update(ota.get(), pack.common.cy.R.string.ota_success);
        assertEquals("V1.2.4", watch.getFirmwareVersion());
        assertFalse(shown(R.id.iv_new_firmware));
        // The screen is expected to finish on its own some time after success, so 3 s of app time
        // passes before isFinishing is checked.
        idle(3000);
        assertTrue(ota.get().isFinishing());
    }

    @Test
    public void watchUpdatesThroughTheFileChannel() throws Exception {
        updatesFromThePage(new StandInWatch(MAC), "CY Watch", 0);
    }

    @Test
    public void jxWatchUpdatesThroughItsSession() throws Exception {
        updatesFromThePage(new StandInWatch(MAC, "CY Watch", true, StandInWatch.WATCH_FUNCTIONS, 2, new byte[0]), "CY Watch", 0);
    }

    @Test
    public void ringUpdateThatFailsIsRetriedAtItsBootAddress() throws Exception {
        StandInWatch ring = StandInWatch.ring(MAC);
        start(ring, "CY Ring", 1);
        ActivityController<OTAActivity> ota = open(R.id.item_device_ota, OTAActivity.class);
        // the ring goes out of range once its update has begun
        ota.get().findViewById(R.id.btn_ota_check).performClick();
        // Waiting for the failure record ties the loss of range to an update that has already
        // begun.
        waitFor(() -> SharedPrefereceOtaFaiure.read() != null, 10);
        ring.setInRange(false);
        String failed = main.getString(pack.common.cy.R.string.ota_failure_ring);
        waitFor(() -> failed.equals(dialogMessage()), 30);
        OTAFailureBean record = SharedPrefereceOtaFaiure.read();
        // The record keeps the device platform and the target version that the retry needs.
        assertEquals(3, record.devPlatform);
        assertEquals("V1.2.4", record.newOTAVersion);
        // The failed screen is torn down and the ring brought back into range before the retry
        // screen is built without an intent. Whatever it retries therefore comes from state kept
        // outside the intent, such as this record.
        ota.pause().stop().destroy();
        ring.setInRange(true);
        idle(5000);

        ActivityController<ReOTAActivity> reOta = Robolectric.buildActivity(ReOTAActivity.class).setup();
        update(reOta.get(), pack.common.cy.R.string.ota_success);
        assertEquals("V1.2.4", ring.getFirmwareVersion());
        // A successful retry must leave no failure record behind.
        assertNull(SharedPrefereceOtaFaiure.read());
    }
}
