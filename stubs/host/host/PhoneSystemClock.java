// Stand-in for the phone's SystemClock.sleep under Robolectric: the thread sleeps, as on a phone.
package host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's paused clock moves the time on when a thread calls SystemClock.sleep, so a worker
 * thread that polls with it (the ECG live wave's) races the clock ahead of the main looper; here
 * it sleeps instead and the time stays the looper's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class PhoneSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
