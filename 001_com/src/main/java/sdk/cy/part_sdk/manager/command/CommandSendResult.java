package sdk.cy.part_sdk.manager.command;

/**
 * Whether a command went out: sent, no link, busy, or nothing to send.
 */
public enum CommandSendResult {
    SUCCESSFUL, NOT_CONNECTED, PLS_WAIT, NOT_FOUND
}
