package com.app.cy.common.ble.utils;

import android.media.Ringtone;
import android.media.RingtoneManager;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.BtSDK;

/**
 * Plays one of the phone's sounds; the lost-phone one is its alarm sound.
 */
public class SoundPlayUtil {

    private static final SoundPlayUtil lostPlayUtil = new SoundPlayUtil(RingtoneManager.TYPE_ALARM);

    private final int type;
    private Ringtone ringtone;

    private SoundPlayUtil(int type) {
        this.type = type;
    }

    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    /**
     * Starts the sound unless it is already playing.
     */
    public void play() {
        try {
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(BtSDK.getContext(), RingtoneManager.getDefaultUri(type));
            }
            if (!ringtone.isPlaying()) {
                ringtone.play();
            }
        } catch (Exception e) {
            CYLog.logAndSave("播放声音失败 = " + e);
        }
    }
}
