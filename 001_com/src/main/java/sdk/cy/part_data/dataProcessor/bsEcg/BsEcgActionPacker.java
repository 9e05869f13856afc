/*
 * Packs a record-and-transport action into the two-byte payload of the action command. Byte 0
 * carries the file action and byte 1 the transport action, each coded as 0 for query, 1 for stop
 * and 2 for start.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import sdk.cy.part_data.data.bsEcg.action.BsEcgAction;

class BsEcgActionPacker implements BaseBsEcgPacker<BsEcgAction> {

    /**
     * Created eagerly and shared by all callers, which is possible because packing keeps no state.
     */
    private static BsEcgActionPacker instance = new BsEcgActionPacker();

    public static BsEcgActionPacker getInstance() {
        return instance;
    }

    private BsEcgActionPacker() {
    }

    @Override
    public byte[] packWriteData(BsEcgAction data) {
        byte[] value = new byte[2];
        switch (data.getFileAction()) {
            // An unlisted action falls through into the query case and is sent as 0.
            default:
            case READ_STATE: //0x0表示查询，
                value[0] = 0;
                break;
            case STOP_RECORD://0x01表示停止，
                value[0] = 1;
                break;
            case START_RECORD://0x02表示开始
                value[0] = 2;
                break;
        }

        switch (data.getBtAction()) {
            // Same fall-through as above, so an unlisted transport action is also sent as 0.
            default:
            case READ_STATE: //0x0表示查询，
                value[1] = 0;
                break;
            case STOP_TRANSPORT://0x01表示停止，
                value[1] = 1;
                break;
            case START_TRANSPORT://0x02表示开始
                value[1] = 2;
                break;
        }
        return value;
    }
}
