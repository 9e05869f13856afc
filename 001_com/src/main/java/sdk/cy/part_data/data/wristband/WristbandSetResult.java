package sdk.cy.part_data.data.wristband;

/**
 * The watch's answer to a setting or action: 1 done.
 */
public class WristbandSetResult extends WristbandData {

    private final int result;

    public WristbandSetResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
