/*
 * Parses one realtime swim record from the band into public fields. parserData uses the same
 * layout as the lap parser: a 2-byte header, 16 four-byte floats decoded by
 * BtDataUtil.byte2FloatRL, then a four-byte timestamp decoded by byte2IntRL. Only some of the
 * float slots are copied into fields.
 */
package sdk.cy.part_data.data.wristband.swim;

import java.io.Serializable;

import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手环游泳数据记录 - 即时资讯
 */
public class SwimPartRealtimeInfo implements Serializable {
    //总划水次数
    public float totalCount;
    //总趟数
    public float totalTrips;
    //总游泳时间
    public float duration;
    //即时划水频率
    public float frequency;
    //总卡路里
    public float totalCalorie;
    public float totalDistance;
    public float isPause;
    //心率区间
    public float hrArea;

    public long time;

    public static SwimPartRealtimeInfo parserData(byte[] data) {
        SwimPartRealtimeInfo swimPartRealtimeInfo = new SwimPartRealtimeInfo();
        // Floats occupy bytes 2 to 65 and the timestamp bytes 66 to 69. An array shorter than 66
        // bytes throws from the float loop without being caught.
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
            // If data ends before byte 70, the exception is printed and time keeps its default of
            // 0, while the float fields are still filled.
            byte[] temp = new byte[4];
            temp[0] = data[offset++];
            temp[1] = data[offset++];
            temp[2] = data[offset++];
            temp[3] = data[offset++];
            swimPartRealtimeInfo.time = BtDataUtil.byte2IntRL(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slots map unevenly: 1 is count, 3 trips, 4 to 6 duration, frequency and calories, and 9
        // to 11 distance, pause and heart-rate zone. Slots 0, 2, 7, 8 and 12 to 15 are dropped.
        swimPartRealtimeInfo.totalCount = swimInfoArr[1];
        swimPartRealtimeInfo.totalTrips = swimInfoArr[3];
        swimPartRealtimeInfo.duration = swimInfoArr[4];
        swimPartRealtimeInfo.frequency = swimInfoArr[5];
        swimPartRealtimeInfo.totalCalorie = swimInfoArr[6];
        swimPartRealtimeInfo.totalDistance = swimInfoArr[9];
        swimPartRealtimeInfo.isPause = swimInfoArr[10];
        swimPartRealtimeInfo.hrArea = swimInfoArr[11];
        return swimPartRealtimeInfo;
    }
}
