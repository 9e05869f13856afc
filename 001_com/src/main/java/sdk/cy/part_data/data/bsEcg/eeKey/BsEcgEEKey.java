/*
 * Wraps the patch key string as a BsEcgData; the only constructor needs the key, and setEeKey can
 * replace it later.
 */
package sdk.cy.part_data.data.bsEcg.eeKey;

import sdk.cy.part_data.data.bsEcg.BsEcgData;

/**
 * 心电贴 密钥
 */
public class BsEcgEEKey extends BsEcgData {

    private String eeKey;

    public BsEcgEEKey(String eeKey) {
        this.eeKey = eeKey;
    }

    public String getEeKey() {
        return eeKey;
    }

    public void setEeKey(String eeKey) {
        this.eeKey = eeKey;
    }

    @Override
    public String toString() {
        // The key is printed in full, inside single quotes.
        return new StringBuffer("BsEcgEEKey{")
                .append("eeKey='").append(eeKey).append('\'')
                .append('}').toString();
    }
}
