/*
 * Parses one per-lap swim record from the band into public fields. parserData skips a 2-byte
 * header, reads 16 four-byte floats with BtDataUtil.byte2FloatRL and then one four-byte timestamp
 * with byte2IntRL, and copies float slots 1 to 7 into the lap fields.
 */
package sdk.cy.part_data.data.wristband.swim;

import java.io.Serializable;

import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手环游泳数据记录 - 此趟的统计
 */
public class SwimPartLapInfo implements Serializable {
    //此趟划水次数
    public float totalCount;
    //此趟主要游泳姿势
    public float mainAction;
    //此趟游泳时间
    public float duration;
    //此趟平均划水频率
    public float avgFrequency;
    //此趟平均配速
    public float avgPace;
    //此趟游泳效率
    public float efficiency;
    //此趟最大划水频率
    public float maxFrequency;
    //手环时间戳
    public long time;

    public static SwimPartLapInfo parserData(byte[] data) {
        SwimPartLapInfo swimPartLapInfo = new SwimPartLapInfo();
        // The floats take bytes 2 to 65 and the timestamp bytes 66 to 69, so data needs at least
        // 70 bytes. A shorter array throws inside the float loop, which is not caught, so no
        // object is returned.
        int offset = 2;
        float[] swimInfoArr = new float[16];
        for (int i = 0; i < swimInfoArr.length; i++) {
            byte[] temp = new byte[4];
            temp[0] = data[offset++];
            temp[1] = data[offset++];
            temp[2] = data[offset++];
            temp[3] = data[offset++];
            swimInfoArr[i] = BtDataUtil.byte2FloatRL(temp);
        }

        //时间
        try {
            // A missing timestamp is tolerated: a 66-byte array, for example, fills all floats,
            // the exception is printed, and time stays 0.
            byte[] temp = new byte[4];
            temp[0] = data[offset++];
            temp[1] = data[offset++];
            temp[2] = data[offset++];
            temp[3] = data[offset++];
            swimPartLapInfo.time = BtDataUtil.byte2IntRL(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Slot 0 and slots 8 to 15 are read but not kept.
        swimPartLapInfo.totalCount = swimInfoArr[1];
        swimPartLapInfo.mainAction = swimInfoArr[2];
        swimPartLapInfo.duration = swimInfoArr[3];
        swimPartLapInfo.avgFrequency = swimInfoArr[4];
        swimPartLapInfo.avgPace = swimInfoArr[5];
        swimPartLapInfo.efficiency = swimInfoArr[6];
        swimPartLapInfo.maxFrequency = swimInfoArr[7];
        return swimPartLapInfo;
    }

}
