/*
 * Runs the dial centre and custom dial screens opened from the device page, with pictures decoded
 * by native graphics, and checks that the watch gets the same bytes the server served or the app
 * made. openScreen keeps the opened controller so the @After method can destroy it. tapDial waits
 * for the dial rows and clicks by code; pick clicks btnText, checks the gallery ACTION_PICK intent
 * and answers with the file's Uri. The failure tests expect a message toast, no loading dialog
 * left up and no file on the watch.
 */
package com.app.cy.common.main.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.dial.DialCenterActivity;
import com.app.cy.common.main.device.activity.dial.custom.CustomDialActiviy;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ble.StandInWatch;

/**
 * D4 and D5 from the device page: a picture made into the custom dial, a server dial pushed. The
 * phone decodes pictures for real (native graphics, as the launcher runs).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialScreensTest extends PhoneTestBase {

    /**
     * Only the latest screen opened by openScreen is kept here for close to destroy.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void close() {
        // Null when the test opened no screen through openScreen.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** A tap on the device page's row opens its screen, closed after the test. */
    <T extends Activity> T openScreen(int row, Class<T> type) {
        ActivityController<T> opened = open(row, type);
        screen = opened;
        return opened.get();
    }

    /** Taps the dial centre's row of that code. */
    static void tapDial(Activity centre, String code) throws InterruptedException {
        LinearLayout rows = centre.findViewById(R.id.llRows);
        // Rows arrive after the screen opens, so it waits for at least one; if no code matches,
        // nothing is clicked and the caller's toast wait is what fails.
        waitFor(() -> rows.getChildCount() > 0, 10);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Every row with a matching code is clicked, not only the first.
            if (code.equals(((TextView) row.findViewById(R.id.tvDialCode)).getText().toString())) row.performClick();
        }
    }

    /** Taps "choose a picture" and answers the gallery with the file. */
    static void pick(Activity custom, File picture) {
        custom.findViewById(R.id.btnText).performClick();
        Intent pick = shadowOf(custom).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The result carries RESULT_OK and the picture's file Uri as data, the shape a gallery
        // answer has.
        shadowOf(custom).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(300);
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30);
    }

    @Test
    public void serverDialTappedReachesTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        assertTrue(shown(R.id.dial_show_2));
        tapDial(openScreen(R.id.ll_device_dial, DialCenterActivity.class), "0x4");
        waitForToast(main.getString(R.string.dial_push_success));
        // The watch's file must equal the Clock_4.bin entry of the server's 4.zip byte for byte.
        try (ZipFile zip = new ZipFile(new File(server.data, "files/dial/4.zip"))) {
            assertArrayEquals(zip.getInputStream(zip.getEntry("Clock_4.bin")).readAllBytes(), watch.files.get("Clock_4.bin"));
        }
        // The row code "0x4" is hex for 4, the dial the watch is expected to record as current.
        assertEquals(4L, watch.currentDial);
        waitFor(() -> RAMCache.getInstance().getAllDials().contains("4"), 10);
        // the preview shows the one server dial on the watch
        assertTrue(shown(R.id.dial_show_1));
        assertFalse(shown(R.id.dial_show_2));
    }

    @Test
    public void dialPackageThatCannotBeLoadedEndsInAMessage() throws Exception {
        start(new StandInWatch(MAC), "CY Watch", 0);
        // Dial 1's package is missing and dial 2's is plain text; both must end in the same
        // failure toast.
        new File(server.data, "files/dial/1.zip").delete();
        Files.writeString(new File(server.data, "files/dial/2.zip").toPath(), "not a zip");
        DialCenterActivity centre = openScreen(R.id.ll_device_dial, DialCenterActivity.class);
        String failed = main.getString(R.string.dial_package_failure);
        tapDial(centre, "0x1");
        waitForToast(failed);
        // The reset stops the first toast from satisfying the second wait.
        ShadowToast.reset();
        tapDial(centre, "0x2");
        waitForToast(failed);
        assertFalse(centre.msgLoadingDialog.isShowing());
    }

    @Test
    public void pictureMadeIntoTheCustomDialReachesTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        // An 800 x 800 blue square, larger than the watch's 390 x 390, so the app has to scale it.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(openScreen(R.id.rl_item_customDial, CustomDialActiviy.class), picture);
        waitForToast(main.getString(R.string.dial_push_success));
        File dir = app.getExternalFilesDir("dial/customDials");
        // Background and thumbnail are kept under dial/customDials, and the watch must get each
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(dir, "user_clock_bg.bin").toPath()), watch.files.get("user_clock_bg.bin"));
        assertArrayEquals(Files.readAllBytes(new File(dir, "user_clock_thumb.bin").toPath()), watch.files.get("user_clock_thumb.bin"));
        // made for the watch's resolution 12: 390 x 390 after the header
        assertEquals(16 + 390 * 390 * 2, watch.files.get("user_clock_bg.bin").length);
    }

    @Test
    public void pictureThatCannotBeReadEndsInAMessage() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        CustomDialActiviy custom = openScreen(R.id.rl_item_customDial, CustomDialActiviy.class);
        String failed = main.getString(R.string.custom_dial_picture_failure);
        // A missing file gives its toast without waiting, unlike the text file below, whose
        // decoding needs waitForToast.
        pick(custom, new File(app.getCacheDir(), "missing.png"));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        File text = new File(app.getCacheDir(), "text.png");
        Files.writeString(text.toPath(), "not a picture");
        pick(custom, text);
        waitForToast(failed);
        // Neither picture led to any file reaching the watch.
        assertTrue(watch.files.isEmpty());
    }
}
