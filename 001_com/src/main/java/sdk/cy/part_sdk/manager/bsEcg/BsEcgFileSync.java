/*
 * Downloads one stored ECG record file from the device as a chain of request and reply steps.
 * start sends a size query. A size reply computes how many 512-byte chunks are needed and sends an
 * open command. An "on" toggle reply and then each file reply trigger the next chunk request at
 * offset index × 512. After the last chunk, the callback gets onFinish and the state is reset. The
 * ready flag gates everything: replies are ignored and start is accepted only while it is true. A
 * zero size, a failed open, a timeout or a lost link all reset the chain.
 */
package sdk.cy.part_sdk.manager.bsEcg;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.comDataType.BsEcgInt;
import sdk.cy.part_data.data.bsEcg.file.BsEcgFile;
import sdk.cy.part_data.data.bsEcg.record.BsEcgRecordCountOrSize;
import sdk.cy.part_data.data.bsEcg.toggle.BsEcgToggle;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgFileParser;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.BsEcgCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

class BsEcgFileSync {

    /**
     * Bytes requested per transport command; it sets both the offsets sent and the number of
     * requests.
     */
    private static final int CHUNK_SIZE = 512;
    private BsEcgFileSyncHelper.BsEcgFileSyncCallback callback;
    /**
     * True when idle; start sets it false, and only reset sets it back.
     */
    private boolean ready = true;
    private int recordSize = -1;
    private BsEcgInt fileIndex;
    private BsEcgFile file;
    /**
     * Starts at -1 so that the first pre-increment in transportNext requests chunk 0.
     */
    private int requestIndex = -1;
    /**
     * reset does not clear this field; it is overwritten by the next size reply before it is read
     * again.
     */
    private int requestCount = -1;

    /**
     * Registers for all wristband data and the link state. While a sync runs, any BsEcgFile or
     * toggle-on reply advances the chain; with no sync running, replies are ignored.
     */
    public BsEcgFileSync() {
        BtManager.getInstance().registerWristbandCallback(wristbandCallback);
        BtManager.getInstance().registerConnCallback(connCallback);
    }

    /**
     * A link lost mid-sync ends the sync: the replies it waits for will not come.
     */
    BtConnCallback connCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState state) {
            if (!ready && state != BtConnState.CONNECTED) reset();
        }

        @Override
        public void notSupport() {
        }
    };

    WristbandDataCallback wristbandCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            // Also filters replies caused by commands that other code sends while no sync runs.
            if (ready) return;
            if (btData instanceof BsEcgRecordCountOrSize) {
                // 文件长度
                BsEcgRecordCountOrSize c = (BsEcgRecordCountOrSize) btData;
                // Count replies arrive as the same type, so only the size query may advance the
                // chain.
                if (c.getBsEcgCommandEnum() == BsEcgCommandEnum.QUERY_RECORD_SIZE) {
                    recordSize = c.getCountOrSize();
                    // 如果文件长度是0，直接终结，如果不是0，计算请求次数，然后打开文件
                    if (recordSize == 0) {
                        CYLog.log("文件为0，不传输");
                        // A zero size ends the chain here. No open or transport command is sent.
                        reset();
                        if (callback != null) callback.onError(1, "no files !!!");
                        return;
                    }

                    // Ceiling division. Example: 1300 bytes gives 1300 / 512 = 2 with remainder
                    // 276, so 3 requests at offsets 0, 512 and 1024.
                    requestCount = recordSize / CHUNK_SIZE;
                    if (recordSize % CHUNK_SIZE != 0) requestCount++;
                    CYLog.log("文件长度是 = " + recordSize + " Byte");
                    CYLog.log("需要传输 = " + requestCount + " 次（请求次数）");

                    // The file must be opened before any transport command; its "on" reply starts
                    // the first chunk.
                    toggleRecord();
                }
            } else if (btData instanceof BsEcgToggle) {
                BsEcgToggle t = (BsEcgToggle) btData;
                if (t.isON()) {
                    // 如果打开成功就开始传输文件
                    CYLog.log("文件已经打开,即将开始传输");
                    transportNext();
                } else {
                    // 如果打开失败就退出回调错误信息
                    CYLog.log("文件打开失败");
                    reset();
                    if (callback != null) callback.onError(2, "open file failure !!!");
                }
            } else if (btData instanceof BsEcgFile) {
                // Each reply replaces the field, so onFinish receives the BsEcgFile from the last
                // reply.
                file = (BsEcgFile) btData;
                // 如果数据到了，就保存（保存完毕之后回调，然后继续传输下一部分或者结束）
                transportNext();
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
            // An unanswered request ends the sync: the chain moves only on replies.
            if (!ready) reset();
        }
    };

    /**
     * 查询文件长度，就是发指令，但已经封装好了，你就直接调用吧
     */
    private void queryRecordSize() {
        BsEcgCommandManager.queryRecordFileSize(fileIndex);
    }

    /**
     * 打开文件，就是发指令，但已经封装好了，你就直接调用吧
     */
    private void toggleRecord() {
        BsEcgToggle t = new BsEcgToggle();
        t.setON(true);
        t.setIndex(fileIndex.getValue());
        BsEcgCommandManager.toggleRecord(t);
    }

    /**
     * 传输下一段数据
     */
    private void transportNext() {
        // Example with 3 requests: calls send indexes 0, 1 and 2, and the fourth call finishes the
        // sync.
        if (++requestIndex < requestCount) {
            CYLog.log("文件请求次数索引" + requestIndex + "次");
            BsEcgCommandManager.transportRecordFile(new BsEcgInt(requestIndex * CHUNK_SIZE));
            // 显示进度
            float progress = (float) (requestIndex + 1) / requestCount;
            if (callback != null) callback.onProgress(progress);
        } else {
            // 全部传输完毕，回调结果并重置
            CYLog.log("文件请求次数已经足够");
            // Stops the parser from treating further incoming data as record content before the
            // state is cleared.
            BsEcgFileParser.getInstance().setStartReceiveData(false);
            if (file != null) file.setTransportFinish(true);
            if (callback != null) {
                file.setRecordFileSize(recordSize);
                callback.onFinish(file);
            }
            reset();
        }
    }

    /**
     * 设置回调函数
     *
     * @param callback
     */
    public void setCallback(BsEcgFileSyncHelper.BsEcgFileSyncCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns to idle so a new start is accepted; also called from the callbacks on every error
     * path.
     */
    public void reset() {
        recordSize = -1;
        ready = true;
        requestIndex = -1;
        file = null;
        BsEcgFileParser.getInstance().resetFlag();
    }

    /**
     * 开始同步文件
     *
     */
    public void start(BsEcgInt fileIndex) {
        // A second start during a running sync is ignored, without any error callback.
        if (!ready) return;
        ready = false;
        this.fileIndex = fileIndex;
        queryRecordSize();
    }

}
