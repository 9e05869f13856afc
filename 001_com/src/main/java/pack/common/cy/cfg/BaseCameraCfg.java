package pack.common.cy.cfg;

/**
 * Broadcast actions between the watch's camera remote and the camera screen.
 */
public class BaseCameraCfg {
    /** the watch asks the camera screen to take a photo */
    public static String takePhotoAction = "pack.common.cy.camera.TAKE_PHOTO";
    /** the watch left camera mode: the camera screen closes */
    public static String exitTakePhotoForApp = "pack.common.cy.camera.EXIT_FOR_APP";
    /** the camera screen closed: the watch leaves camera mode */
    public static String exitTakePhotoForDev = "pack.common.cy.camera.EXIT_FOR_DEV";
}
