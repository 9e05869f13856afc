package evroria.sdk.net.apply.entity.response;

import java.io.Serializable;

/**
 * The newest firmware the server holds for the device
 */
public class RespFirmware implements Serializable {
    private String firVersion;
    private String mark;//更新说明（中文）
    private String markEn;//更新说明（英文）
    private String updatePackageUrl;

    public String getFirVersion() {
        return firVersion;
    }

    public String getMark() {
        return mark;
    }

    public String getMarkEn() {
        return markEn;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }
}
