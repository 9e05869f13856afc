package sdk.cy.part_data.data;

/**
 * Base of every object the link hands to the app (wristband and ECG patch data).
 */
public class BtData {
}
