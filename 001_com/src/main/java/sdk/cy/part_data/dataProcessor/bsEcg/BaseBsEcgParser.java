/*
 * Contract for turning bytes read from the device back into one typed data object.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.dataProcessor.BaseBtParser;

interface BaseBsEcgParser<T extends BsEcgData> extends BaseBtParser<T> {
    T parserReadData(byte[] datas);
}
