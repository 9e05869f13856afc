/*
 * Passes the key string unchanged to its BsEcgString parent. toString prints only the class name
 * and never the key.
 */
package sdk.cy.part_data.data.bsEcg.saveKey;

import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgString;

/**
 * 心电贴 实时的密钥（非原始密钥）
 */
public class BsEcgSaveKey extends BsEcgString {

    public BsEcgSaveKey(String saveKey) {
        super(saveKey);
    }

    @Override
    public String toString() {
        return new StringBuffer("BsEcgSaveKey{")
                .append('}').toString();
    }
}
