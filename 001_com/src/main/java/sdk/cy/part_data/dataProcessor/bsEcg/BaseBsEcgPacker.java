/*
 * Contract for turning one device data object into the bytes written to the device.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.dataProcessor.BaseBtPacker;

interface BaseBsEcgPacker<T extends BsEcgData> extends BaseBtPacker<T> {
    byte[] packWriteData(T bsEcgData);
}
