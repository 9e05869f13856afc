/*
 * Drives the two ways of adding a device from a page with nothing bound: picking a row from the
 * Bluetooth scan list, and showing a QR code to ScanQrCodeActivity through StandInCamera.showQr.
 * The scan test reads every row of the scan RecyclerView into a map from name to icon resource,
 * then taps the ring row. It expects the ring's type and MAC in SpMap.Device, the scan screen
 * finishing, RingWearInfoActivity started next, and the page showing the ring connected. The QR
 * tests expect a refused code to leave a toast, no stored MAC and an open screen, while a
 * well-formed "bind?name=…&mac=…" code binds and closes it.
 */
package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.activity.scan.AddBandWristbandActivity;
import com.app.cy.common.main.device.activity.scan.ScanQrCodeActivity;
import com.app.cy.common.main.ring.sleep.RingWearInfoActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ble.StandInEcgPatch;
import standin.ble.StandInWatch;
import standin.camera.StandInCamera;

/**
 * F7 and F8: adding a device by scan and by QR code, from the device page with nothing bound.
 */
public class AddDeviceTest extends PhoneTestBase {

    @Test
    public void scanListsWatchRingAndPatchAndATapBindsTheRing() throws Exception {
        new StandInWatch("C0:11:22:33:44:01");
        StandInWatch ring = StandInWatch.ring("C0:11:22:33:44:02");
        new StandInEcgPatch("C0:11:22:33:44:03");
        // With no device, name or type passed to start, the page is expected to show
        // rl_not_device.
        start(null, null, 0);
        assertTrue(shown(R.id.rl_not_device));
        ActivityController<AddBandWristbandActivity> scan = open(pack.common.cy.R.id.btn_add_device, AddBandWristbandActivity.class);
        // Gives the scan 1500 ms on the looper before the rows are read, since getChildCount only
        // counts rows already laid out.
        idle(1500);
        RecyclerView list = scan.get().findViewById(pack.common.cy.R.id.rv_device_list);
        // The map is keyed by the row's name, so two rows with one name would merge and the size
        // check of 3 would fail.
        Map<String, Integer> icons = new HashMap<>();
        View ringRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.wristband_name_txtView)).getText().toString();
            icons.put(name, shadowOf(((ImageView) row.findViewById(R.id.wristband_icon_imgView)).getDrawable()).getCreatedFromResId());
            // If no row reads "CY Ring", ringRow stays null and the click below throws rather than
            // failing an assertion.
            if (name.equals("CY Ring")) ringRow = row;
        }
        assertEquals(3, icons.size());
        assertEquals(R.mipmap.ico_device, (int) icons.get("CY Watch"));
        assertEquals(R.mipmap.icon_device_ring, (int) icons.get("CY Ring"));
        assertEquals(R.mipmap.icon_device_ecg, (int) icons.get("WTK230"));

        ringRow.performClick();
        idle(300);
        confirm();
        // Type 1 is the ring; in these tests 0 goes with the watch and 2 with the ECG patch.
        assertEquals(1, SpMap.Device.getDevType());
        assertEquals(ring.mac, SpMap.Device.getMac());
        assertTrue(scan.get().isFinishing());
        assertEquals(RingWearInfoActivity.class.getName(), shadowOf(scan.get()).getNextStartedActivity().getComponent().getClassName());
        idle(3000);
        assertTrue(ring.isConnected());
        assertEquals("CY Ring", text(R.id.tv_device_name));
        assertEquals(main.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
    }

    @Test
    public void qrCodeOfTheWatchBindsItAndOtherCodesAreRefused() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(null, null, 0);
        ActivityController<ScanQrCodeActivity> scan = open(R.id.btn_add_device_scan, ScanQrCodeActivity.class);
        // showQr returning true goes with the screen staying open to scan again; false goes with
        // it finishing after a bind.
        assertTrue(StandInCamera.showQr(scan.get(), "https://example.com/item?id=7"));
        assertEquals(main.getString(pack.common.cy.R.string.this_device_not_support_scan), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.get().isFinishing());
        assertNull(SpMap.Device.getMac());

        // The code carries the address as twelve lower-case hex digits without colons, yet the
        // stored MAC must equal MAC, the address the watch was built with.
        assertFalse(StandInCamera.showQr(scan.get(), "bind?name=CY Watch&mac=c01122334455"));
        assertTrue(scan.get().isFinishing());
        assertEquals(MAC, SpMap.Device.getMac());
        assertEquals(0, SpMap.Device.getDevType());
        idle(3000);
        assertTrue(watch.isConnected());
        assertEquals("CY Watch", text(R.id.tv_device_name));
    }

    @Test
    public void malformedQrCodesAreRefusedAndScanningGoesOn() throws Exception {
        start(null, null, 0);
        ActivityController<ScanQrCodeActivity> scan = open(R.id.btn_add_device_scan, ScanQrCodeActivity.class);
        // Each code breaks one rule: no "?" before the pairs, an empty name, an empty mac, a
        // devmac key, eight hex digits only, and a colon-separated address.
        String[] codes = {"bind name=CY Watch&mac=c01122334455", "bind?name=&mac=c01122334455", "bind?name=CY Watch&mac=", "bind?name=CY Watch&devmac=c01122334455",
                "bind?name=CY Watch&mac=c0112233", "bind?name=CY Watch&mac=c0:11:22:33:44:55"};
        for (String code : codes) {
            // The reset makes the toast read below belong to this code, not an earlier one.
            ShadowToast.reset();
            // The code is the assertion message, so a failure names the code that got through.
            assertTrue(code, StandInCamera.showQr(scan.get(), code));
            assertEquals(code, main.getString(pack.common.cy.R.string.this_device_not_support_scan), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(scan.get().isFinishing());
        assertNull(SpMap.Device.getMac());
        // a pair without a value is passed over
        assertFalse(StandInCamera.showQr(scan.get(), "bind?v&name=CY Watch&mac=c01122334455"));
        assertTrue(scan.get().isFinishing());
        assertEquals(MAC, SpMap.Device.getMac());
        scan.pause().stop().destroy();
    }
}
