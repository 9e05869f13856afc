package sdk.cy.part_data.data.wristband.ota;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A firmware file to push and the init frame built for it.
 */
public class WristbandOtaPushPara extends WristbandData {

    private String filePath;
    private byte[] initData;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getInitData() {
        return initData;
    }

    public void setInitData(byte[] initData) {
        this.initData = initData;
    }
}
