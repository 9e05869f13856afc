/*
 * Packs and parses the record toggle. The request payload is two bytes, the record index and then
 * 1 for on or 0 for off; the reply carries the same pair at offsets 2 and 3.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_extra.utils.BtDataUtil;

class BsEcgTogglePacker implements BaseBsEcgPacker<BsEcgToggle>, BaseBsEcgParser<BsEcgToggle> {

    private static BsEcgTogglePacker instance = new BsEcgTogglePacker();

    public static BsEcgTogglePacker getInstance() {
        return instance;
    }

    private BsEcgTogglePacker() {
    }

    @Override
    public BsEcgToggle parserReadData(byte[] datas) {
        BsEcgToggle result = new BsEcgToggle();
        result.setIndex(BtDataUtil.byte2IntLR(datas[2]));
        // Only a value of 1 reads as on; any other value is off.
        result.setON(BtDataUtil.byte2IntLR(datas[3]) == 1);
        return result;
    }

    @Override
    public byte[] packWriteData(BsEcgToggle data) {
        byte[] value = new byte[2];
        // The index is cut to one byte, so only 0–255 round-trip.
        value[0] = (byte) data.getIndex();
        value[1] = (byte) (data.isON() ? 1 : 0);
        return value;
    }
}
