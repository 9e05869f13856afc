/*
 * Carries one int that is either a record count or a file size, depending on the request. Only the
 * inherited command enum can tell the two apart.
 */
package sdk.cy.part_data.data.bsEcg.record;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * 获取个数，或者，记录数据的包个数
 */
public class BsEcgRecordCountOrSize extends BsEcgData {

    //如果是获取列表的条数，这里就是条数，如果是读取文件的长度，就是文件的大小
    private int countOrSize;

    public int getCountOrSize() {
        return countOrSize;
    }

    public void setCountOrSize(int countOrSize) {
        this.countOrSize = countOrSize;
    }

    @Override
    public String toString() {
        return new StringBuffer("BsEcgRecordCountOrSize{")
                .append("countOrSize=").append(countOrSize)
                .append('}').toString();
    }
}
