// Stand-in for npBase's vibrator helper.
package npBase.BaseCommon.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtils {
    private static VibratorUtils instance;
    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtils(context);
        }
        return instance;
    }

    /** Plays the on/off pattern (ms); repeat is the index to loop from, -1 plays it once. */
    public void vibrator(long[] pattern, int repeat) {
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
    }

    public void cancelVibrator() {
        vibrator.cancel();
    }
}
