/*
 * Parses one whole-session swim summary from the band into public fields. parserData reads a
 * 2-byte header, 16 little-end-first floats through BtDataUtil.byte2FloatRL, then a four-byte
 * timestamp through byte2IntRL, with the same layout as the lap and realtime parsers. This record
 * uses more of the slots, 1 through 12, each copied to one field.
 */
package sdk.cy.part_data.data.wristband.swim;

import java.io.Serializable;

import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手环游泳数据记录 - 所有统计
 */
public class SwimPartTotalData implements Serializable {
    //总划水次数
    public float totalCount;
    //总卡路里
    public float totalCalorie;
    //总趟数
    public float totalTrips;
    //总游泳时间
    public float duration;
    //平均划水频率
    public float avgFrequency;
    //平均配速
    public float avgPace;
    //平均游泳效率
    public float avgEfficiency;
    //最大划水频率
    public float maxFrequency;
    //最大配速
    public float maxPace;
    //最佳游泳效率
    public float bestEfficiency;
    //所有趟数中的主要姿态
    public float allMainAction;
    //总距离
    public float totalDistance;
    //手环时间戳
    public long time;

    public static SwimPartTotalData parserData(byte[] data) {
        SwimPartTotalData swimPartTotalData = new SwimPartTotalData();
        // Parsing starts at byte 2 and advances 4 bytes per value. The floats end at byte 65 and
        // the timestamp spans bytes 66 to 69, so a complete record needs 70 bytes. Fewer than 66
        // bytes makes the float loop throw to the caller.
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
            // Only the timestamp read is guarded. If the array holds the floats but not the
            // timestamp, the error is printed and time stays 0.
            byte[] temp = new byte[4];
            temp[0] = data[offset++];
            temp[1] = data[offset++];
            temp[2] = data[offset++];
            temp[3] = data[offset++];
            swimPartTotalData.time = BtDataUtil.byte2IntRL(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slots 1 to 12 map in field order, from totalCount through totalDistance. Slots 0 and 13
        // to 15 are read but dropped.
        swimPartTotalData.totalCount = swimInfoArr[1];
        swimPartTotalData.totalCalorie = swimInfoArr[2];
        swimPartTotalData.totalTrips = swimInfoArr[3];
        swimPartTotalData.duration = swimInfoArr[4];
        swimPartTotalData.avgFrequency = swimInfoArr[5];
        swimPartTotalData.avgPace = swimInfoArr[6];
        swimPartTotalData.avgEfficiency = swimInfoArr[7];
        swimPartTotalData.maxFrequency = swimInfoArr[8];
        swimPartTotalData.maxPace = swimInfoArr[9];
        swimPartTotalData.bestEfficiency = swimInfoArr[10];
        swimPartTotalData.allMainAction = swimInfoArr[11];
        swimPartTotalData.totalDistance = swimInfoArr[12];

        return swimPartTotalData;
    }
}
