package sdk.cy.part_data.data.wristband;

/**
 * A reply without content.
 */
public class WristbandNULL extends WristbandData {
}
