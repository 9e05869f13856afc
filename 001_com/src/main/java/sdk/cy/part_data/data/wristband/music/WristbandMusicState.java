/*
 * Holds the player state as an int set once in the constructor; getState returns it exactly as
 * given.
 */
package sdk.cy.part_data.data.wristband.music;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The phone's player: 1 playing, 0 not.
 */
public class WristbandMusicState extends WristbandData {

    private final int state;

    public WristbandMusicState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
