/*
 * Holds the feature bits, platform and resolution code the watch reports, all fixed at
 * construction. codeFunction in WristbandDataParserUtils builds it from the LE32 flags and the two
 * bytes after them. Each isX method tests one bit through has. The no-argument constructor leaves
 * every flag, the platform and the resolution at zero.
 */
package sdk.cy.part_data.data.wristband.function;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * What the watch supports: the flag bits of the DEVICE_FUNCTION reply, its platform (the OTA
 * family: 1 MTK, 2 and 4 JX, 3 HUIDING, which the app also takes for a ring) and its screen
 * resolution code (see DialUtils.getImageThumbSize). A new object supports nothing.
 */
public class WristbandFunction extends WristbandData {

    /**
     * Each constant is a single distinct bit (bits 0 to 19), so a flags word is their OR; for
     * example flags 9 = BO | DIAL makes isBo and isDial true and every other isX false.
     */
    public static final int BO = 1, BP = 1 << 1, TEMP = 1 << 2, DIAL = 1 << 3, DISTANCE = 1 << 4, SLEEP = 1 << 5,
            SPORT_RECORD = 1 << 6, CALORIE = 1 << 7, MORE_SCREEN_LIVE = 1 << 8, CONTACT_SYNC = 1 << 9,
            JX_BT_SPP_CONN = 1 << 10, CUSTOM_DIAL = 1 << 11, BLE_MUSIC_CONTROL = 1 << 12, SLEEP_DETAIL = 1 << 13,
            CARD_CENTER = 1 << 14, HEALTH_MEASURE_RECORD = 1 << 15, AUTO_REPLY_SMS = 1 << 16, GSENSOR_GAME = 1 << 17,
            NEW_SPORT_MODE = 1 << 18, NEW_SPORT_MODE_MORE_THAN_255 = 1 << 19;

    /**
     * Raw bit set; the parser casts an unsigned LE32 to int, so bit 31 would make the value
     * negative without changing any test here.
     */
    private int flags;
    private int devicePlatform;
    private int deviceResolution;

    public WristbandFunction() {
    }

    public WristbandFunction(int flags, int devicePlatform, int deviceResolution) {
        this.flags = flags;
        this.devicePlatform = devicePlatform;
        this.deviceResolution = deviceResolution;
    }

    /**
     * A nonzero AND means the bit is set; given a combined mask it would answer true if any one of
     * its bits were set.
     */
    private boolean has(int flag) {
        return (flags & flag) != 0;
    }

    public boolean isBo() { return has(BO); }

    public boolean isBp() { return has(BP); }

    public boolean isTemp() { return has(TEMP); }

    public boolean isDial() { return has(DIAL); }

    public boolean isDistance() { return has(DISTANCE); }

    public boolean isSleep() { return has(SLEEP); }

    public boolean isSportRecord() { return has(SPORT_RECORD); }

    public boolean isCalorie() { return has(CALORIE); }

    public boolean isMoreScreenLive() { return has(MORE_SCREEN_LIVE); }

    public boolean isContactSync() { return has(CONTACT_SYNC); }

    public boolean isJxBtSppConn() { return has(JX_BT_SPP_CONN); }

    public boolean isCustomDial() { return has(CUSTOM_DIAL); }

    public boolean isSupportBleMusicControl() { return has(BLE_MUSIC_CONTROL); }

    public boolean isSupportSleepDetailData() { return has(SLEEP_DETAIL); }

    public boolean isCardCenter() { return has(CARD_CENTER); }

    public boolean isHealthMeasureRecord() { return has(HEALTH_MEASURE_RECORD); }

    public boolean isSupportAutoReplySms() { return has(AUTO_REPLY_SMS); }

    public boolean isSupportGsensorGame() { return has(GSENSOR_GAME); }

    public boolean isNewSportMode() { return has(NEW_SPORT_MODE); }

    public boolean isNewSportModeMoreThan255() { return has(NEW_SPORT_MODE_MORE_THAN_255); }

    public int getDevicePlatform() {
        return devicePlatform;
    }

    public int getDeviceResolution() {
        return deviceResolution;
    }

    @Override
    public String toString() {
        // Integer.toBinaryString drops leading zeros, so the rightmost digit is BO; flags 9 prints
        // as 1001 and zero flags as 0.
        return "WristbandFunction{flags=" + Integer.toBinaryString(flags) + ", platform=" + devicePlatform
                + ", resolution=" + deviceResolution + "}";
    }
}
