/*
 * Result of deleting one file on the ECG patch, held in two public int fields that callers set
 * directly.
 */
package sdk.cy.part_data.data.bsEcg.file;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * 删除心电贴文件的结果
 */
public class BsFileDelResult extends BsEcgData {
    public int index;  //删除的文件index
    public int err;    //0代表成功，1代表失败

    @Override
    public String toString() {
        return new StringBuffer("BsFileDelResult{")
                .append("index=").append(index)
                .append(", err=").append(err)
                .append('}').toString();
    }
}
