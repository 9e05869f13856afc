/*
 * Reassembles recorded file frames that arrive split over several packets. A packet starting with
 * 0xAA25 opens a frame and clears the buffer; later packets are appended. When six packets are
 * buffered they are joined, checked with isCompleteFrame, and if valid added to the frame list
 * held by one file object. The buffer, frame list, file and running length live on the singleton
 * and are shared across calls, so packets must arrive in order and resetFlag must run before a new
 * transfer.
 */
package sdk.cy.part_data.dataProcessor.bsEcg;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.bsEcg.file.BsEcgFile;
import sdk.cy.part_data.data.bsEcg.wave.BsEcgWave;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class BsEcgFileParser implements BaseBsEcgParser<BsEcgWave> {

    private static BsEcgFileParser instance = new BsEcgFileParser();
    private boolean startReceiveData = false;
    private List<byte[]> bufferByteArray = new ArrayList<>();
    /**
     * Holds every validated frame with header and checksum included. The file object holds this
     * same list, so frames added later also appear in a file already returned.
     */
    public List<byte[]> realDataByteArray = new ArrayList<>();
    private BsEcgFile file = null;
    /**
     * Sum of the lengths of the packets buffered for the current frame; it sizes the joined array.
     */
    public int totalLength = 0;

    public static BsEcgFileParser getInstance() {
        return instance;
    }

    private BsEcgFileParser() {
    }

    public BsEcgData receiveData(byte[] datas) {
        // Set on every call; only resetFlag clears it.
        setStartReceiveData(true);
        {
            // 0xAA25 marks the first packet of a frame
            if (BtDataUtil.byte2IntLR(datas[0], datas[1]) == 0xAA25) {
                // A head packet drops any partial frame still buffered.
                bufferByteArray.clear();
                bufferByteArray.add(datas);
                this.totalLength = datas.length;
                CYLog.log("包头");
            } else {
                bufferByteArray.add(datas);

                CYLog.log("bufferByteArray.size() = " + bufferByteArray.size());
                this.totalLength += datas.length;
                // Six packets, head included, make one frame. Without a head packet, six later
                // packets are still joined and must pass the checksum to be kept.
                if (bufferByteArray.size() == 6) {
                    return assembleFile();
                }
            }
        }
        // Head packets and packets that do not complete a frame return null.
        return null;
    }

    private BsEcgFile assembleFile() {
        byte[] value = new byte[this.totalLength];
        int index = 0;
        for (byte[] temp : bufferByteArray) {
            System.arraycopy(temp, 0, value, index, temp.length);
            index = index + temp.length;
        }
        if (BsEcgDataParserUtils.isCompleteFrame(value)) {
            CYLog.log("合并后的数据 是一个完整的包，需要保存下来");
            byte[] protoBuffData = new byte[this.totalLength - 3];
            System.arraycopy(value, 2, protoBuffData, 0, protoBuffData.length);
            // The whole joined frame is stored, not the payload without header and checksum.
            realDataByteArray.add(value);
            bufferByteArray.clear();
            if (file == null) {
                file = new BsEcgFile();
            }
            file.setRealDataByteArray(realDataByteArray);
        } else {
            // A frame that fails the check is dropped; the file keeps its earlier frames and is
            // returned unchanged.
            bufferByteArray.clear();
        }
        // The next frame counts its own length, with or without a head packet.
        this.totalLength = 0;
        // Returns the same file object for each completed frame, or null until the first frame has
        // passed.
        return file;
    }


    /**
     * This clears the buffered packets and starts new lists of frames and a new file, so a file
     * handed over keeps its frames.
     */
    public void resetFlag() {
        this.setStartReceiveData(false);
        bufferByteArray.clear();
        realDataByteArray = new ArrayList<>();
        file = null;
        this.totalLength = 0;
    }

    public void setStartReceiveData(boolean startReceiveData) {
        this.startReceiveData = startReceiveData;
    }

    public boolean isStartReceiveData() {
        return startReceiveData;
    }

    @Override
    public BsEcgWave parserReadData(byte[] datas) {
        return null;
    }
}
