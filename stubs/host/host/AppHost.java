// Launcher (stands in for the phone): the host's part of starting the app, run by AppMain.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.cy.common.sp.SpMap;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import host.server.StandInServer;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInEcgPatch;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * Starts the app as a phone would, with the stand-ins: the HTTP server, the phone's Bluetooth on
 * with a stand-in device in range, the app's runtime permissions granted; then the Application
 * and the launcher Activity of the manifest. It runs the main looper, saves a PNG of the screen
 * and prints what shows. Options (system properties):
 * app.device watch | ring | ecg | none (watch), app.bound true | false (true: the device was bound
 * before), app.seconds how long to run (10), app.png where the PNG goes (target/screen.png),
 * app.activity the class to start (the manifest's launcher), app.steps what the user and the phone
 * do then (see steps).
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
        screens.push(Robolectric.buildActivity(cls, intent).setup());

        run(Double.parseDouble(System.getProperty("app.seconds", "10")));
        steps(app, device, System.getProperty("app.steps", ""));
        Activity shown = screens.peek().get();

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
        report(app, device);
    }

    /** The Activities started, the top last. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** A started Intent that no Activity of the app takes (a pick), waiting for its answer. */
    private Intent asked;
    private Activity asker;

    /** Runs the main looper for that many seconds, following the Activities started and finished. */
    private void run(double seconds) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < seconds * 1000; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() == null || !started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("[phone] asked: " + started);
                    asked = started;
                    asker = screens.peek().get();
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(cls, started).setup());
                System.out.println("[phone] shows " + cls.getSimpleName());
            }
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                screens.peek().restart().resume();
                System.out.println("[phone] back to " + screens.peek().get().getClass().getSimpleName());
            }
        }
    }

    /**
     * app.steps: steps split by ';', each run for a second or more: tap X (the shown view whose text
     * or description is X, or #id, or #id/N its child N; in the open dialog first), type #id TEXT
     * (into that field), pick FILE (answers the open pick with that picture), back, wait SECONDS,
     * contact NAME NUMBER (a contact of the phone), call NUMBER (that number rings), watch COMMAND
     * BYTE... (the stand-in device sends its own event, e.g. watch AUTO_REPLY_SMS 0 0).
     */
    private void steps(Application app, StandInGattDevice device, String steps) throws Exception {
        for (String step : steps.split(";")) {
            String[] w = step.trim().split(" ", 2);
            if (w[0].isEmpty()) continue;
            String arg = w.length > 1 ? w[1].trim() : "";
            System.out.println("[phone] step: " + step.trim());
            Activity top = screens.peek().get();
            switch (w[0]) {
                case "tap":
                    View view = find(arg);
                    while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    if (view == null) throw new IllegalStateException("nothing shows " + arg);
                    view.performClick();
                    break;
                case "type":
                    ((TextView) find(arg.split(" ", 2)[0])).setText(arg.split(" ", 2)[1]);
                    break;
                case "pick":
                    shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                    break;
                case "back":
                    top.onBackPressed();
                    break;
                case "wait":
                    run(Double.parseDouble(arg));
                    break;
                case "contact":
                    PhoneContacts.add(arg.substring(0, arg.lastIndexOf(' ')), arg.substring(arg.lastIndexOf(' ') + 1));
                    break;
                case "call":
                    shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, arg);
                    app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, arg));
                    break;
                case "watch":
                    String[] b = arg.split(" ");
                    int[] payload = new int[b.length - 1];
                    for (int i = 1; i < b.length; i++) payload[i - 1] = Integer.decode(b[i]);
                    ((StandInWatch) device).sendEvent(WristbandCommandEnum.valueOf(b[0]), payload);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            run(1);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("[phone] toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }
    }

    /** Toasts shown so far: a step's newest one is printed. */
    private int toasts;

    /** The shown view of the open dialog, else of the top Activity, that X names (see steps). */
    private View find(String x) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), x) : null;
        return found != null ? found : find(screens.peek().get().getWindow().getDecorView(), x);
    }

    private static View find(View view, String x) {
        if (!view.isShown()) return null;
        if (x.startsWith("#")) {
            String[] id = x.substring(1).split("/");
            if (view.getId() > 0 && id[0].equals(view.getResources().getResourceEntryName(view.getId()))) {
                return id.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(id[1])) : view;
            }
        } else if (x.equals(String.valueOf(view.getContentDescription())) || view instanceof TextView && x.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), x);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the stand-in watch holds and what the phone sent, to compare with the app's files. */
    private static void report(Application app, StandInGattDevice device) throws Exception {
        if (device instanceof StandInWatch) {
            StandInWatch watch = (StandInWatch) device;
            for (Map.Entry<String, byte[]> file : watch.files.entrySet()) {
                System.out.println("[watch] file " + file.getKey() + ": " + file.getValue().length + " bytes, md5 " + md5(file.getValue()));
            }
            System.out.println("[watch] dials " + watch.dials.stream().map(Long::toHexString).collect(Collectors.toList()) + ", quick replies " + watch.quickReplies);
        }
        File dials = app.getExternalFilesDir("dial");
        if (dials != null) {
            try (Stream<Path> files = Files.walk(dials.toPath())) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    System.out.println("[app] file " + dials.toPath().relativize(file) + ": " + Files.size(file) + " bytes, md5 " + md5(Files.readAllBytes(file)));
                }
            }
        }
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null) System.out.println("[phone] SMS to " + sms.getDestinationAddress() + ": " + sms.getText());
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** The stand-in device of that kind at MAC. */
    private static StandInGattDevice device(String kind) {
        switch (kind) {
            case "watch":
                return new StandInWatch(MAC);
            case "ring":
                return StandInWatch.ring(MAC);
            case "ecg":
                return new StandInEcgPatch(MAC);
            default:
                return null;
        }
    }
}
