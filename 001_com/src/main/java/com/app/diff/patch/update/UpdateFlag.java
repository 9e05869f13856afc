package com.app.diff.patch.update;

/**
 * Build flavour: where app updates come from.
 */
public class UpdateFlag {

    /**
     * False: this build is not on Google Play; updates come from the markets the server names.
     */
    public static boolean appIsUploadGooglePlay() {
        return false;
    }
}
