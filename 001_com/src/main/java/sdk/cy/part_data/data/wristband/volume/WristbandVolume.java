package sdk.cy.part_data.data.wristband.volume;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The media volume set on the watch.
 */
public class WristbandVolume extends WristbandData {
    public int volume;

    public WristbandVolume(int volume) {
        this.volume = volume;
    }
}
