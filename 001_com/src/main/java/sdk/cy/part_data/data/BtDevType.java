package sdk.cy.part_data.data;

/**
 * Kinds of device the data types belong to; inserting or reordering constants changes each one's
 * ordinal().
 */
public enum BtDevType {
    WATCH_RING,//血压手表
    BS_ECG, //心电贴

}
