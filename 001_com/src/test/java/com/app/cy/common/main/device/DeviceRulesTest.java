/*
 * Checks, without the device page, the rules its screens depend on: WristbandListAdapter's icon,
 * signal icon and device type for each scanned device, FirmwareUtils.canOTA's version comparison,
 * and ReOTAActivity.macFootAddOne. The adapter test binds every device into its own fresh holder
 * and clicks it, with an anonymous subclass catching the devType passed to onItemClick. The other
 * two tests are direct calls with worked inputs.
 */
package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.main.device.activity.scan.WristbandListAdapter;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pack.common.cy.utils.FirmwareUtils;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * The rules the device page's jobs rest on: the scan list's kind and signal of a device, the
 * firmware comparison, the boot address of a ring that a retried update goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void scanRowShowsTheKindAndTheSignalOfADevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // WTK230 has empty advertising bytes yet is expected as ECG, so for it the name alone
        // decides the kind.
        List<BleDevice> devices = Arrays.asList(
                new BleDevice("W1", "C0:11:22:33:44:01", -76, BtDataUtil.hexStr2Byte("020106050FFF3412")),
                new BleDevice("R1", "C0:11:22:33:44:02", -75, BtDataUtil.hexStr2Byte("0303F0FF050FFF3412")),
                new BleDevice("WTK230", "C0:11:22:33:44:03", -51, new byte[0]),
                new BleDevice("E1", "C0:11:22:33:44:04", -50, BtDataUtil.hexStr2Byte("030300F1")));
        int[] kinds = {R.mipmap.ico_device, R.mipmap.icon_device_ring, R.mipmap.icon_device_ecg, R.mipmap.icon_device_ecg};
        // The RSSI values -76, -75, -51 and -50 map to levels 1 to 4 in order, so a level boundary
        // lies between -76 and -75 and another between -51 and -50.
        int[] levels = {R.mipmap.ico_single_level_1, R.mipmap.ico_single_level_2, R.mipmap.ico_single_level_3, R.mipmap.ico_single_level_4};
        int[] types = {0, 1, 2, 2};
        // A one-element array lets the anonymous subclass write the type it was given.
        int[] tapped = new int[1];
        RecyclerView.Adapter adapter = new WristbandListAdapter(activity, devices) {
            @Override
            protected void onItemClick(BleDevice bleDevice, int position, int devType) {
                tapped[0] = devType;
            }
        };
        for (int i = 0; i < devices.size(); i++) {
            // A new holder for each position, with a FrameLayout only as the parent to inflate
            // into and view type 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(row, i);
            assertEquals(kinds[i], shadowOf(((ImageView) row.itemView.findViewById(R.id.wristband_icon_imgView)).getDrawable()).getCreatedFromResId());
            assertEquals(levels[i], shadowOf(((ImageView) row.itemView.findViewById(R.id.iv_rssi_level)).getDrawable()).getCreatedFromResId());
            row.itemView.performClick();
            // The tap's devType is expected as 0 for the watch, 1 for the ring and 2 for both ECG
            // rows.
            assertEquals(types[i], tapped[0]);
        }
    }

    @Test
    public void firmwareIsNewerByItsNumbers() {
        assertTrue(FirmwareUtils.canOTA("V1.2.4", "V1.2.3"));
        assertTrue(FirmwareUtils.canOTA("V1.0.10", "V1.0.9"));
        assertTrue(FirmwareUtils.canOTA("V1.2.0.1", "V1.2"));
        assertFalse(FirmwareUtils.canOTA("V1.2.3", "V1.2.3"));
        assertFalse(FirmwareUtils.canOTA("V1.2", "1.2.0"));
        assertFalse(FirmwareUtils.canOTA("V1.0.9", "V1.2.3"));
    }

    @Test
    public void ringBootAddressIsItsMacPlusOneInTheLastByte() {
        // One is added to the last byte in hex: 0E becomes 0F, and FF wraps to 00 without carrying
        // into EE.
        assertEquals("AA:BB:CC:DD:EE:0F", ReOTAActivity.macFootAddOne("AA:BB:CC:DD:EE:0E"));
        assertEquals("AA:BB:CC:DD:EE:00", ReOTAActivity.macFootAddOne("AA:BB:CC:DD:EE:FF"));
    }
}
