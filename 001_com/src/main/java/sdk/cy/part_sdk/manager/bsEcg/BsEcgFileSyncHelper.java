/*
 * Process-wide entry point for record-file sync. It creates one BsEcgFileSync lazily, at which
 * point that object registers its Bluetooth callbacks, and forwards callback setting and sync
 * starts to it.
 */
package sdk.cy.part_sdk.manager.bsEcg;

import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.file.BsEcgFile;

public class BsEcgFileSyncHelper {

    private static BsEcgFileSyncHelper instance = new BsEcgFileSyncHelper();

    private BsEcgFileSync syncTask = null;
    private BsEcgFileSyncHelper() {
    }

    public static BsEcgFileSyncHelper getInstance() {
        return instance;
    }

    public void setCallback(BsEcgFileSyncCallback callback) {
        // Either method may create the task first; later calls reuse it, so the callbacks are
        // registered only once.
        if (syncTask == null) syncTask = new BsEcgFileSync();
        syncTask.setCallback(callback);
    }

    public void startSync(BsEcgInt index) {
        if (syncTask == null) syncTask = new BsEcgFileSync();
        syncTask.start(index);
    }

    /**
     * onProgress receives a fraction in (0, 1]. onError uses code 1 for an empty file and code 2
     * for a failed open.
     */
    public interface BsEcgFileSyncCallback {
        void onProgress(float progress);
        void onFinish(BsEcgFile file);
        void onError(int errCode, String errMsg);
    }

}
