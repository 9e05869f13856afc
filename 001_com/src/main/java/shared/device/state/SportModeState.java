package shared.device.state;

/**
 * Sport table flags of the connected watch, copied from its function list when that arrives;
 * the sport parsers read them.
 */
public class SportModeState {

    private static final SportModeState instance = new SportModeState();

    /** Sport types belong to the new sport table. */
    public boolean newSportMode;
    /** Sport types take two bytes in sport records. */
    public boolean newSportModeMoreThan255;

    public static SportModeState getInstance() {
        return instance;
    }
}
