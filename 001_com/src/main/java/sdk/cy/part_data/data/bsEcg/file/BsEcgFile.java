/*
 * Collects the raw packets of one file transfer from the ECG patch and joins their payloads into a
 * single Base64 string. Callers add packets through the list from getRealDataByteArray or replace
 * it with setRealDataByteArray, set recordFileSize to the file length read earlier, and flag
 * completion with setTransportFinish. getFileBase64 then removes each packet's 2-byte sequence
 * header and 1-byte check trailer and cuts the joined bytes off at recordFileSize.
 */
package sdk.cy.part_data.data.bsEcg.file;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 心电贴 打包后的文件数据，所有包获取到之后统一转成base64
 */
public class BsEcgFile extends BsEcgData {
    private List<byte[]> realDataByteArray = new ArrayList<>();
    private boolean isTransportFinish = false;      //文件是否传输完毕
    /**
     * Defaults to -1. If it is never set, allByteList.size() < -1 is always false, so no byte is
     * kept and getFileBase64 encodes an empty array.
     */
    private int recordFileSize = -1;  //之前获取到的文件长度

    public String getFileBase64() {
        List<byte[]> realDataByteArray = getRealDataByteArray();
        //取出所有包中的数据，除（2byte序列号，1byte校验）保存成一个list，并转成一个byte数组
        List<Byte> allByteList = new ArrayList<>();
        for (byte[] bytes : realDataByteArray) {
            // Each packet is laid out as 2 sequence bytes, then the payload, then 1 check byte, so
            // a 20-byte packet yields 17 payload bytes. A packet shorter than 3 bytes gives a
            // negative length, and new byte[] then throws.
            int realLen = bytes.length - 2 - 1;
            byte[] realData = new byte[realLen];
            System.arraycopy(bytes, 2, realData, 0, realLen);
            for (int k = 0; k < realLen; k++) {
                byte _byte = realData[k];
                //用之前的file_len来对list进行截尾操作
                if (allByteList.size() < recordFileSize) {
                    allByteList.add(_byte);
                }
            }
        }

        //将保存数据的集合转成字节数组
        byte[] allByte = new byte[allByteList.size()];
        // Copies the boxed bytes into a primitive array, because Base64.encodeToString needs a
        // byte[].
        for (int i = 0; i < allByte.length; i++) {
            allByte[i] = allByteList.get(i);
        }

        //生成base64
        return Base64.encodeToString(allByte, Base64.DEFAULT);
    }

    public List<byte[]> getRealDataByteArray() {
        return realDataByteArray;
    }

    public boolean isTransportFinish() {
        return isTransportFinish;
    }

    public void setRealDataByteArray(List<byte[]> realDataByteArray) {
        this.realDataByteArray = realDataByteArray;
    }

    public void setRecordFileSize(int recordFileSize) {
        this.recordFileSize = recordFileSize;
    }

    public void setTransportFinish(boolean transportFinish) {
        isTransportFinish = transportFinish;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer()
                .append("BsEcgFile{")
                .append("realDataByteArray=\n");
        // toString writes each packet as hex on its own line.
        for (byte[] data : realDataByteArray) {
            stringBuffer.append(BtDataUtil.byte2HexStr(data)).append("\n");
        }
        stringBuffer.append('}');
        return stringBuffer.toString();
    }
}
