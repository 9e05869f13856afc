// Launcher (stands in for the phone): the host's part of starting the app, run by AppMain.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.app.cy.common.sp.SpMap;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import host.server.StandInServer;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * Starts the app as a phone would, with the stand-ins: the HTTP server, the phone's Bluetooth on
 * with a stand-in device in range, the app's runtime permissions granted; then the Application
 * and the launcher Activity of the manifest. It runs the main looper, saves a PNG of the screen
 * and prints what shows. Options (system properties):
 * app.device watch | ring | ecg | none (watch), app.bound true | false (true: the device was bound
 * before), app.seconds how long to run (10), app.png where the PNG goes (target/screen.png),
 * app.activity the class to start (the manifest's launcher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // the phone's SIM: the one-key login signs in with its number
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        StandInGattDevice.setPhoneBluetooth(app, true);

        String kind = System.getProperty("app.device", "watch");
        StandInGattDevice device = device(kind);
        if (device != null && Boolean.parseBoolean(System.getProperty("app.bound", "true"))) {
            String name = device.device.getName();
            SpMap.Device.setName(name);
            SpMap.Device.setMac(MAC);
            SpMap.Device.setBtMac(MAC);
            SpMap.Device.setDevType("ring".equals(kind) ? 1 : "ecg".equals(kind) ? 2 : 0);
            SpMap.Device.doBindAction();
            BtManager.getInstance().bindDevice(new BleDevice(name, MAC));
        }

        String activity = System.getProperty("app.activity");
        Intent intent = activity == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long runMs = (long) (Double.parseDouble(System.getProperty("app.seconds", "10")) * 1000);
        for (long t = 0; t < runMs; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }

        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("app.png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] " + shown.getClass().getName() + " shown, device " + kind + " " + BtManager.getInstance().getBtConnState()
                + ", screen saved to " + png + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /** The stand-in device of that kind at MAC; the ECG patch's class comes with its issue. */
    private static StandInGattDevice device(String kind) throws Exception {
        switch (kind) {
            case "watch":
                return new StandInWatch(MAC);
            case "ring":
                return StandInWatch.ring(MAC);
            case "ecg":
                return (StandInGattDevice) Class.forName("standin.ble.StandInEcgPatch").getConstructor(String.class).newInstance(MAC);
            default:
                return null;
        }
    }
}
