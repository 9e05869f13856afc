package pack.common.cy.activity.device.dial;

/**
 * The bound watch's dial size, told by its function list, for showing dial pictures in its shape.
 */
public class DialShowUtils {

    private static int dialResolution;

    private static float dialWHScale = 1.0f;

    public static void setDialResolution(int resolution) {
        dialResolution = resolution;
    }

    public static void setDialWHScale(float whScale) {
        dialWHScale = whScale;
    }

    /**
     * Width over height of a dial picture; 1 until the watch told its size.
     */
    public static float getDialWHScale() {
        return dialWHScale;
    }
}
