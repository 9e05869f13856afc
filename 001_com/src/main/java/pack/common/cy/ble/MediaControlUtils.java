/*
 * Drives the phone's active media player through AudioManager media key events and reports whether
 * music is playing.
 */
package pack.common.cy.ble;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Controls the phone's music player for the watch: media key presses and the playing state.
 */
public class MediaControlUtils {

    public static boolean isMusicPlaying(Context context) {
        // isMusicActive is true while any app plays on the music stream.
        return audio(context).isMusicActive();
    }

    public static void nextSong(Context context) {
        press(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void previous(Context context) {
        press(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * Toggles between play and pause, unlike pause, which only pauses.
     */
    public static void startPause(Context context) {
        press(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void pause(Context context) {
        press(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    /**
     * A press is a DOWN then an UP event with the same key code, dispatched to the current media
     * session.
     */
    private static void press(Context context, int keyCode) {
        AudioManager audioManager = audio(context);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
