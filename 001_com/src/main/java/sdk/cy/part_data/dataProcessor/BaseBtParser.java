package sdk.cy.part_data.dataProcessor;

import sdk.cy.part_data.data.BtData;

/**
 * Turns received bytes into a data object.
 */
public interface BaseBtParser<T extends BtData> {
    T parserReadData(byte[] datas);
}
