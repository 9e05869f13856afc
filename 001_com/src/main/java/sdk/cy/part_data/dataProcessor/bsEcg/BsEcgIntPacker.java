/*
 * Turns BsEcgInt and BsEcgBool values into command payload bytes, either four bytes in one of two
 * byte orders or a single byte. Only the named pack methods carry data; both generic packWriteData
 * overrides return empty arrays.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgBool;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class BsEcgIntPacker implements BaseBsEcgPacker {

    private static BsEcgIntPacker instance = new BsEcgIntPacker();

    public static BsEcgIntPacker getInstance() {
        return instance;
    }

    private BsEcgIntPacker() {
    }

    /**
     * bsEcgInt 转换为小端顺序的byte数组
     */
    public byte[] packIntRL(BsEcgInt bsEcgInt) {
        CYLog.log("bsEcgInt = " + bsEcgInt.toString());
        // Four bytes, least significant first; for example 258 gives 02 01 00 00.
        return BtDataUtil.int2ByteArrRL(bsEcgInt.getValue(), 4);
    }

    /**
     * bsEcgInt 转换为大端顺序的byte数组
     */
    public byte[] packIntLR(BsEcgInt bsEcgInt) {
        // Four bytes, most significant first; for example 258 gives 00 00 01 02.
        return BtDataUtil.int2ByteArrLR(bsEcgInt.getValue(), 4);
    }

    /**
     * bsEcgInt 转换为单个byte
     */
    public byte[] packByte(BsEcgInt bsEcgInt) {
        // Keeps only the low eight bits, so 256 becomes 0 and 255 is sent as 0xFF.
        return new byte[]{(byte) bsEcgInt.getValue()};
    }

    /**
     * bsEcgBool 转换为单个byte（1 或 0）
     */
    public byte[] packBool(BsEcgBool bsEcgBool) {
        return new byte[]{(byte) (bsEcgBool.getValue() ? 1 : 0)};
    }

    @Override
    public byte[] packWriteData(BtData btData) {
        return new byte[0];
    }

    @Override
    public byte[] packWriteData(BsEcgData bsEcgData) {
        return new byte[0];
    }
}
