/*
 * Groups the three kinds of swim record the band sends (realtime, per-lap and whole-session), each
 * parsed by its own class, and formats them as readable text. Any combination of the three
 * references may be set. toString writes a labelled section for each non-null one, converts the
 * stored timestamps from seconds to dates, and maps the numeric stroke codes to names. When all
 * three are null it returns an empty string instead of the heading.
 */
package sdk.cy.part_data.data.wristband.swim;

import java.text.SimpleDateFormat;
import java.util.Date;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandSwim extends WristbandData {

    /**
     * One code per record kind. TYPE_MAIN_INFO pairs with swimPartMainInfo, which holds a
     * SwimPartRealtimeInfo rather than a type named after main info.
     */
    public static final int TYPE_MAIN_INFO = 0x02;        //即时资讯
    public static final int TYPE_LAP_INFO = 0x03;     //此趟的统计
    public static final int TYPE_TOTAL_INFO = 0x04;     //所有趟数的统计

    public SwimPartRealtimeInfo swimPartMainInfo;
    public SwimPartLapInfo swimPartLapInfo;
    public SwimPartTotalData swimPartTotalData;

    @Override
    public String toString() {

        // The heading is written before anything is known to follow, which is why the all-null
        // check at the end returns "" rather than this bare heading.
        StringBuffer stringBuffer = new StringBuffer("游泳数据");
        // A new formatter on each call, using the default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (swimPartMainInfo != null) {
            //即时资讯数据
            stringBuffer.append("即时资讯：\n");
            // time is multiplied by 1000 because Date takes milliseconds, so the stored value is
            // read as seconds. time is a long, so the product does not overflow for values that
            // fit in an int.
            stringBuffer.append("时间戳=" + format.format(new Date(swimPartMainInfo.time * 1000)));
            stringBuffer.append("\n");
            stringBuffer.append("总划水次数=" + swimPartMainInfo.totalCount);
            stringBuffer.append("\n");
            stringBuffer.append("总趟数=" + swimPartMainInfo.totalTrips);
            stringBuffer.append("\n");
            stringBuffer.append("总游泳时间=" + swimPartMainInfo.duration);
            stringBuffer.append("\n");
            stringBuffer.append("即时划水频率=" + swimPartMainInfo.frequency);
            stringBuffer.append("\n");
            stringBuffer.append("总卡路里=" + swimPartMainInfo.totalCalorie);
            stringBuffer.append("\n");
            stringBuffer.append("距离=" + swimPartMainInfo.totalDistance);
            stringBuffer.append("\n");
            stringBuffer.append("是否暂停活动=" + swimPartMainInfo.isPause);
            stringBuffer.append("\n");
            stringBuffer.append("心率区间=" + swimPartMainInfo.hrArea);
            stringBuffer.append("\n");
        }
        if (swimPartLapInfo != null) {
            //此趟的统计：
            stringBuffer.append("\n此趟的统计：\n");
            stringBuffer.append("时间戳=" + format.format(new Date(swimPartLapInfo.time * 1000)));
            stringBuffer.append("\n");
            stringBuffer.append("此趟划水次数=" + swimPartLapInfo.totalCount);
            stringBuffer.append("\n");
            //备注：提供 0x00：未知泳姿；0x01：自由泳；0x02：蛙泳；0x03：仰泳；0x04：碟泳
            String[] darr = {"未知", "自由式", "蛙式", "仰式", "碟式"};
            // The float code is cast to int, which truncates toward zero, so 2.7 becomes 2 and
            // shows 蛙式. Values outside 0 to 4, and NaN, which casts to 0, show 未知.
            int n = (int) swimPartLapInfo.mainAction;
            if (n < 0 || n > 4) n = 0;
            stringBuffer.append("此趟主要泳姿=" + darr[n]);
            stringBuffer.append("\n");
            stringBuffer.append("此趟游泳时间=" + swimPartLapInfo.duration);
            stringBuffer.append("\n");
            stringBuffer.append("此趟平均划水频率=" + swimPartLapInfo.avgFrequency);
            stringBuffer.append("\n");
            stringBuffer.append("此趟平均配速=" + swimPartLapInfo.avgPace);
            stringBuffer.append("\n");
            stringBuffer.append("此趟游泳效率=" + swimPartLapInfo.efficiency);
            stringBuffer.append("\n");
            stringBuffer.append("此趟最大划水频率=" + swimPartLapInfo.maxFrequency);
            stringBuffer.append("\n");
        }
        if (swimPartTotalData != null) {
            //所有趟数的统计
            stringBuffer.append("\n所有趟数的统计：\n");
            stringBuffer.append("时间戳=" + format.format(new Date(swimPartTotalData.time * 1000)));
            stringBuffer.append("\n");
            stringBuffer.append("总划水次数=" + swimPartTotalData.totalCount);
            stringBuffer.append("\n");
            stringBuffer.append("总卡路里=" + swimPartTotalData.totalCalorie);
            stringBuffer.append("\n");
            stringBuffer.append("总趟数=" + swimPartTotalData.totalTrips);
            stringBuffer.append("\n");
            stringBuffer.append("总游泳时间=" + swimPartTotalData.duration);
            stringBuffer.append("\n");
            stringBuffer.append("平均划水频率=" + swimPartTotalData.avgFrequency);
            stringBuffer.append("\n");
            stringBuffer.append("平均配速=" + swimPartTotalData.avgPace);
            stringBuffer.append("\n");
            stringBuffer.append("平均游泳效率=" + swimPartTotalData.avgEfficiency);
            stringBuffer.append("\n");
            stringBuffer.append("最大划水频率=" + swimPartTotalData.maxFrequency);
            stringBuffer.append("\n");
            stringBuffer.append("最高配速=" + swimPartTotalData.maxPace);
            stringBuffer.append("\n");
            stringBuffer.append("最佳游泳效率=" + swimPartTotalData.bestEfficiency);
            stringBuffer.append("\n");
            //备注：提供 0x00：未知泳姿；0x01：自由泳；0x02：蛙泳；0x03：仰泳；0x04：碟泳；0x05：混合泳
            String[] darr1 = {"未知", "自由式", "蛙式", "仰式", "碟式", "混合泳"};
            // Same clamp as the lap section but with six names, so a code of 5 shows 混合泳 here
            // while the same code in the lap section would show 未知.
            int n1 = (int) swimPartTotalData.allMainAction;
            if (n1 < 0 || n1 > 5) n1 = 0;
            stringBuffer.append("所有趟数的主要姿态=" + darr1[n1]);
            stringBuffer.append("\n");
            stringBuffer.append("总距离=" + swimPartTotalData.totalDistance);
            stringBuffer.append("\n");
        }

        if (swimPartMainInfo == null && swimPartLapInfo == null && swimPartTotalData == null) {
            return "";
        }
        return stringBuffer.toString();
    }
}
