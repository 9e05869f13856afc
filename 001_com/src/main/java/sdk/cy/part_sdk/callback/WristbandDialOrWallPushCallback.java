package sdk.cy.part_sdk.callback;

/**
 * Progress of a file push (firmware or dial): share sent, packets sent of all; on failure the
 * watch's error code and the step it answered (opsType).
 */
public interface WristbandDialOrWallPushCallback {
    void onSuccess();

    void onProgress(float progress, int sent, int total);

    void onFailure(int errorCode, int opsType);
}
