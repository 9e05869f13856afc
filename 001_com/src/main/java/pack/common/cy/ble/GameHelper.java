package pack.common.cy.ble;

import java.util.HashSet;
import java.util.Set;

/**
 * Game list rules by device.
 */
public class GameHelper {

    private static final GameHelper gameHelper = new GameHelper();

    public static GameHelper getInstance() {
        return gameHelper;
    }

    /**
     * Game ids ("" + gid) left out of the list for a ring; none so far.
     */
    public final Set<String> ringDeviceNotShowGameIds = new HashSet<>();
}
