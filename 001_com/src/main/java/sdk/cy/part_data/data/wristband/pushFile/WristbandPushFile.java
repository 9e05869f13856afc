package sdk.cy.part_data.data.wristband.pushFile;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A dial file to push: its path, the name the watch stores it under and the init frame built
 * for it.
 */
public class WristbandPushFile extends WristbandData {

    private String filePath;
    private String dialResName;
    private byte[] initData;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDialResName() {
        return dialResName;
    }

    public void setDialResName(String dialResName) {
        this.dialResName = dialResName;
    }

    public byte[] getInitData() {
        return initData;
    }

    public void setInitData(byte[] initData) {
        this.initData = initData;
    }
}
