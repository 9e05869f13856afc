package sdk.cy.part_data.ble.wristband;

/**
 * What a task does with its command: read or write a setting, or one of the special operations.
 */
public enum WristbandDataOpsType {
    READ, WRITE, SPORT_SUMMARY, SPORT_DETAIL, CARD_GET, AUTO_REPLY_SMS_ENABLE_SET, AUTO_REPLY_SMS_ENABLE_GET
}
