package sdk.cy.part_data.dataProcessor;

import sdk.cy.part_data.data.BtData;

/**
 * Turns a data object into the payload bytes of its command.
 */
public interface BaseBtPacker<T extends BtData> {
    byte[] packWriteData(T data);
}
