package sdk.cy.part_data.exception;

/**
 * A command that has no code in its command table.
 */
public class WristbandCommandNotFoundException extends Exception {
    public WristbandCommandNotFoundException(String message) {
        super(message);
    }
}
