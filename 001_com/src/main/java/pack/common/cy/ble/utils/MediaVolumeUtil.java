package pack.common.cy.ble.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The phone's media (music stream) volume, and the listener that sends each change of it to the
 * watch.
 */
public class MediaVolumeUtil {

    private static ContentObserver observer;
    private static int lastVolume;

    public static int getPhoneMediaVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setPhoneMediaVolume(int volume) {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * From now on a change of the volume is sent to the watch; the volume as it is now is not. A
     * listener already running is replaced.
     */
    public static synchronized void startListener() {
        stopListener();
        lastVolume = getPhoneMediaVolume();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                int volume = getPhoneMediaVolume();
                if (volume != lastVolume) {
                    lastVolume = volume;
                    WristbandCommandManager.syncPhoneVolume(new WristbandDayOrNo(volume));
                }
            }
        };
        BtSDK.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    public static synchronized void stopListener() {
        if (observer == null) return;
        BtSDK.getContext().getContentResolver().unregisterContentObserver(observer);
        observer = null;
    }

    private static AudioManager audio() {
        return (AudioManager) BtSDK.getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
