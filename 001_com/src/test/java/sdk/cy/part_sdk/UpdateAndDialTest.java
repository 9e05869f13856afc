package sdk.cy.part_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import app.protocol.packet.Message2;
import app.util.buffer.ByteArrayBuffer;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_ota.CyOTACallback;
import sdk.cy.part_ota.CyOTAManager;
import sdk.cy.part_ota.CyOTAPlatform;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.manager.syncOrDial.CustomDialUtils;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import standin.ble.StandInWatch;

/**
 * D1-D3 firmware updates through CyOTAManager as the OTA screen drives it, D4 dials made by
 * DialUtils, D5 dial pushes, with the stand-in watch and ring; then the slicing of dial files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateAndDialTest extends WatchLinkTestBase {

    /**
     * Records update callbacks. A thread-safe list and volatile fields let the test thread read
     * callbacks that may arrive on other threads.
     */
    private static class Ota implements CyOTACallback {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile float progress;
        volatile Object error;

        @Override
        public void onStart(BluetoothDevice device, CyOTAPlatform platform) {
            events.add("start " + platform);
        }

        @Override
        public void onProgress(float progress, BluetoothDevice device, CyOTAPlatform platform) {
            // Only the latest progress is kept, so the test checks that it ends at 1.
            this.progress = progress;
        }

        @Override
        public void onSuccess(BluetoothDevice device, CyOTAPlatform platform) {
            events.add("success " + platform);
        }

        @Override
        public void onError(BluetoothDevice device, CyOTAPlatform platform, Object error) {
            this.error = error;
            events.add("error " + platform);
        }
    }

    private static class Push implements WristbandDialOrWallPushCallback {
        String result;
        float progress;

        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onProgress(float progress, int sent, int total) {
            this.progress = progress;
        }

        @Override
        public void onFailure(int errorCode, int opsType) {
            // A failure is recorded as "failure <code>".
            result = "failure " + errorCode;
        }
    }

    private static class Made<T> implements DialUtils.OnResultCallback<T> {
        volatile T value;
        volatile String error;

        @Override
        public void onSuccess(T value) {
            this.value = value;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            error = errMsg;
        }

        /**
         * Done once a value or an error has arrived. A success with a null value would never count
         * as done.
         */
        boolean done() {
            return value != null || error != null;
        }
    }

    @After
    public void freeOta() {
        // The manager is a singleton, so it is freed to keep one test's update from reaching the
        // next.
        CyOTAManager.getInstance().free();
        // a JX update keeps the session on its link; the next test's link is a new one
        jx.band.sdk.core.session.manager.BandSessionManager.getInstance(app).setAutoReconnect(true);
    }

    /** As OTAActivity.otaCode starts it. */
    private Ota startOta(CyOTAPlatform platform, File file) {
        Ota ota = new Ota();
        CyOTAManager manager = CyOTAManager.getInstance();
        manager.set(app, file.getPath());
        manager.setDevice(watch.mac);
        manager.setPlatform(platform);
        manager.setCyOTACallback(ota);
        manager.startOTA();
        return ota;
    }

    /** Runs the main looper until done (work on other threads waits for it). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 10000 rounds, each idling 10 ms and then sleeping 2 ms so that other threads can
        // finish and post back.
        for (int i = 0; i < 10000 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(2);
        }
    }

    private static byte[] random(int size) {
        byte[] data = new byte[size];
        // Seeding with the size gives the same bytes for the same size on every run.
        new Random(size).nextBytes(data);
        return data;
    }

    private File file(String name, byte[] data) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    private File picture() throws IOException {
        // An 800 x 800 solid blue PNG serves as the source picture for the dials.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static WristbandPushFile pushFile(File file) {
        WristbandPushFile push = new WristbandPushFile();
        push.setFilePath(file.getPath());
        push.setDialResName(file.getName());
        return push;
    }

    @Test
    public void mtkUpdateGoesThroughTheFileChannel() throws Exception {
        connect(new StandInWatch(MAC));
        byte[] firmware = random(3000);
        Ota ota = startOta(CyOTAPlatform.MTK, file("mtk.bin", firmware));
        idle(2000);
        // MTK reports no start, only success, and the watch holds the exact bytes under
        // "firmware".
        assertEquals(Arrays.asList("success MTK"), ota.events);
        assertEquals(1f, ota.progress, 0);
        assertTrue(!CyOTAManager.getInstance().isOTAIng());
        assertArrayEquals(firmware, watch.files.get("firmware"));
        WristbandCommandManager.readFirmwareVersion();
        idle(100);
        // After the update, the watch reports firmware V1.2.4.
        assertEquals("V1.2.4", last(WristbandFirmware.class).getVersion());

        // a dial push afterwards is none of the finished update's business
        Push push = new Push();
        // The dial push succeeds and adds no event to the finished update's callback.
        WristbandBasePushHelper.getInstance().startPush(pushFile(file("Clock_1.bin", random(1500))), push);
        idle(1000);
        assertEquals("success", push.result);
        assertEquals(Arrays.asList("success MTK"), ota.events);
    }

    @Test
    public void jxUpdateGoesThroughTheBandSession() throws Exception {
        // A watch built with WATCH_FUNCTIONS and platform 2, which takes the JX update path.
        connect(new StandInWatch(MAC, "CY Watch", true, StandInWatch.WATCH_FUNCTIONS, 2, new byte[0]));
        byte[] firmware = random(1000);
        Ota ota = startOta(CyOTAPlatform.JX, file("jx_V1.2.4.bin", firmware));
        idle(3000);
        assertEquals(Arrays.asList("start JX", "success JX"), ota.events);
        assertEquals(1f, ota.progress, 0);
        assertArrayEquals(firmware, watch.files.get("firmware"));
    }

    @Test
    public void jxUpdateStartsAgainAfterAnUnknownAnswer() throws Exception {
        boolean[] garbled = {true};
        connect(new StandInWatch(MAC, "CY Watch", true, StandInWatch.WATCH_FUNCTIONS, 2, new byte[0]) {
            @Override
            protected void onWrite(UUID characteristic, byte[] value) {
                // The first write on the extra characteristic is answered with 7F 00, which is not
                // a known answer. Every later write gets the normal handling.
                if (garbled[0] && characteristic.equals(WristbandUuid.extraWriteUuid)) {
                    garbled[0] = false;
                    notifyPhone(WristbandUuid.extraNotifyUuid, new byte[]{0x7F, 0});
                } else {
                    super.onWrite(characteristic, value);
                }
            }
        });
        byte[] firmware = random(1000);
        Ota ota = startOta(CyOTAPlatform.JX, file("jx_V1.2.4.bin", firmware));
        idle(3000);
        assertEquals(Arrays.asList("start JX", "error JX"), ota.events);
        // Starting again with the settings already in place now succeeds, and the watch gets the
        // whole image.
        CyOTAManager.getInstance().startOTA();
        idle(3000);
        assertEquals(Arrays.asList("start JX", "error JX", "start JX", "success JX"), ota.events);
        assertArrayEquals(firmware, watch.files.get("firmware"));
    }

    @Test
    public void huidingUpdateGoesThroughTheDfuService() throws Exception {
        connect(StandInWatch.ring(MAC));
        // 100 random bytes are refused before any start, with an Error whose message begins "Not a
        // firmware image".
        Ota refused = startOta(CyOTAPlatform.HUIDING, file("ring.bin", random(100)));
        waitFor(() -> !refused.events.isEmpty());
        assertEquals(Arrays.asList("error HUIDING"), refused.events);
        assertTrue(((Error) refused.error).getMessage().startsWith("Not a firmware image"));

        // A Message2 header describing a 3000-byte payload. The buffer gets the random payload,
        // then the written header, in a space of 3000 + PACKET_SIZE bytes.
        Message2 info = new Message2();
        info.sourceId = Message2.MAGIC_NUMBER;
        info.targetId = 1;
        info.header.word0 = 3000;
        info.header.word2 = 0x01040000;
        info.name = "ring";
        ByteArrayBuffer image = new ByteArrayBuffer(3000 + Message2.PACKET_SIZE);
        image.writeBytes(random(3000));
        info.write(image);
        Ota ota = startOta(CyOTAPlatform.HUIDING, file("ring.bin", image.array()));
        waitFor(() -> ota.events.size() > 1);
        assertEquals(Arrays.asList("start HUIDING", "success HUIDING"), ota.events);
        assertEquals(1f, ota.progress, 0);
        assertArrayEquals(image.array(), watch.files.get("firmware"));
        // The link is still up after the DFU update.
        assertTrue(bt.isBtConnected());
    }

    @Test
    public void customDialIsMadeFromAPictureAndPushed() throws Exception {
        connect(new StandInWatch(MAC));
        // The MTU is raised before the dial files are built and pushed.
        WristbandCommandManager.reqMTU(247);
        idle(10);
        Made<DialUtils.CustomDialFiles> made = new Made<>();
        DialUtils.cutImageForCustom(app, picture().getPath(), watch.resolution, made);
        waitFor(made::done);
        File dir = app.getExternalFilesDir("dial/customDials");
        // The picture is scaled to the watch's 390-pixel resolution. The thumbnail is 220 pixels
        // wide.
        assertEquals(390, BitmapFactory.decodeFile(new File(dir, "png_image.png").getPath()).getHeight());
        assertEquals(220, BitmapFactory.decodeFile(new File(dir, "png_thumb.png").getPath()).getWidth());
        WristbandPushFile image = made.value.wristbandDialPushParaImage;
        WristbandPushFile thumb = made.value.wristbandDialPushParaThumb;
        assertEquals(Arrays.asList("user_clock_bg.bin", "user_clock_thumb.bin"), Arrays.asList(image.getDialResName(), thumb.getDialResName()));
        // The background file has a 16-byte header and then 2 bytes per pixel: 16 + 390 * 390 * 2.
        assertEquals(16 + 390 * 390 * 2, read(image.getFilePath()).length);
        assertEquals("800CFFFF", DialUtils.gteCustomDialName(watch.resolution));

        Push push = new Push();
        WristbandCustomDialPushHelper.getInstance().startPush(made.value, push);
        idle(3000);
        assertEquals("success", push.result);
        assertEquals(1f, push.progress, 0);
        // The watch stores each pushed file under its resource name, so both files arrive byte for
        // byte.
        assertArrayEquals(read(image.getFilePath()), watch.files.get("user_clock_bg.bin"));
        assertArrayEquals(read(thumb.getFilePath()), watch.files.get("user_clock_thumb.bin"));
    }

    @Test
    public void jpgDialCarriesItsHeaderAndAPackageDialIsPushed() throws Exception {
        connect(new StandInWatch(MAC));
        Made<DialUtils.CustomDialFiles> made = new Made<>();
        DialUtils.cutImageForCustomJPG(app, picture().getPath(), 10, -1, made);
        waitFor(made::done);
        byte[] image = read(made.value.wristbandDialPushParaImage.getFilePath());
        // The length field counts the bytes after the 16-byte header and is 3 bytes, low first.
        // The two 12-bit sizes pack as 0x81 (low byte of the height), then 0x01 (low nibble is the
        // top of the height, high nibble is the low nibble of the width, which is 0), then 0x14
        // (width >> 4).
        int length = image.length - 16;
        // 320 x 385: height 0x181 and width 0x140 in 12 bits each
        assertArrayEquals(new byte[]{9, 1, (byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) 0x81, 0x01, 0x14, 0, 0, 0, 0, 0, 0, 0, 0},
                Arrays.copyOf(image, 16));
        // The JPEG data follows the header directly and starts with the FF D8 start-of-image
        // marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOfRange(image, 16, 18));
        byte[] thumb = read(made.value.wristbandDialPushParaThumb.getFilePath());
        assertArrayEquals(new byte[]{(byte) 0xF5, (byte) 0xA0, 0x0C}, Arrays.copyOfRange(thumb, 5, 8));

        byte[] dial = random(2500);
        File zip = new File(app.getCacheDir(), "dial.zip");
        // A package with a preview and the dial file Clock_7.bin. unCompress with "7" yields that
        // file's resource.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("preview.png"));
            out.write(1);
            out.putNextEntry(new ZipEntry("Clock_7.bin"));
            out.write(dial);
        }
        Made<WristbandPushFile> unpacked = new Made<>();
        DialUtils.unCompress(app, zip, "7", unpacked);
        waitFor(unpacked::done);
        assertEquals("Clock_7.bin", unpacked.value.getDialResName());
        Push push = new Push();
        WristbandBasePushHelper.getInstance().startPush(unpacked.value, push);
        idle(1000);
        assertEquals("success", push.result);
        // The pushed dial reaches the watch unchanged under its name.
        assertArrayEquals(dial, watch.files.get("Clock_7.bin"));
    }

    @Test
    public void packageWithoutADialFileIsAFailure() throws Exception {
        File zip = new File(app.getCacheDir(), "nodial.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("preview.png"));
            out.write(1);
        }
        Made<WristbandPushFile> unpacked = new Made<>();
        DialUtils.unCompress(app, zip, "8", unpacked);
        waitFor(unpacked::done);
        // A package with no dial file ends in onFailure, so the wait sees an error.
        assertNotNull(unpacked.error);
    }

    @Test
    public void dialSlicesCarryLengthCrcAndSequenceAndAreCutAtTheMtu() {
        byte[] data = random(2500);
        int mtu = bt.getMtu();
        // 2500 bytes are cut into slices of 1024, 1024 and 452 bytes. Each slice gets an 8-byte
        // header (1032 and 460 bytes), and each slice is cut into packets of at most the MTU.
        List<byte[]> packets = CustomDialUtils.cutDialFile(data);
        int per1032 = (1032 + mtu - 1) / mtu;
        // The packet count is the ceiling of 1032 / mtu for each of the two full slices, plus the
        // ceiling of 460 / mtu for the last slice.
        assertEquals(2 * per1032 + (460 + mtu - 1) / mtu, packets.size());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            assertTrue(p.length <= mtu);
            joined.write(p, 0, p.length);
        }
        byte[] slices = joined.toByteArray();
        int crc = BtDataUtil.calcCrc16ReturnInt(Arrays.copyOfRange(data, 0, 1024));
        // The header is BC 32, then a length of the data plus 2 written low first (1024 gives 02
        // 04), then the CRC of the slice low first, then the sequence number 1 as two bytes.
        assertArrayEquals(new byte[]{(byte) 0xBC, 0x32, 0x02, 0x04, (byte) crc, (byte) (crc >> 8), 1, 0}, Arrays.copyOf(slices, 8));
        crc = BtDataUtil.calcCrc16ReturnInt(Arrays.copyOfRange(data, 2048, 2500));
        // The third slice starts at 2 * 1032 = 2064. Its length is 452 + 2 = 0x01C6, its sequence
        // is 3, and its 452 data bytes follow at 2072.
        assertArrayEquals(new byte[]{(byte) 0xBC, 0x32, (byte) 0xC6, 0x01, (byte) crc, (byte) (crc >> 8), 3, 0}, Arrays.copyOfRange(slices, 2064, 2072));
        assertArrayEquals(Arrays.copyOfRange(data, 2048, 2500), Arrays.copyOfRange(slices, 2072, 2524));
    }
}
