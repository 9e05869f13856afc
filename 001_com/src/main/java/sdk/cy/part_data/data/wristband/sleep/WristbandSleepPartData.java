/*
 * Holds one sleep session from the band as an ordered list of state points, plus totals derived
 * from them. Once sleepParts is filled, calSleepTime walks consecutive points and adds each gap in
 * minutes to the deep, awake, REM or light total. calStartTime and calEndTime read the first and
 * last point. The public totals are only meaningful after calSleepTime runs, and that method
 * zeroes them first, so calling it again does not double them.
 */
package sdk.cy.part_data.data.wristband.sleep;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 手环端睡眠数据分割的数据,一条这里头的数据包含了一晚的睡眠
 */
public class WristbandSleepPartData extends WristbandData {

    /**
     * A plain string set by the caller; getDate returns it unchanged.
     */
    public String date;
    public int totalDeep;
    public int totalLight;
    public int totalAwake;
    public int totalREM;
    public int awakeCount;
    public int polishAwake;
    public int polishAwakeCount;

    /**
     * 0 睡眠
     */
    public static final int TypeNight = 0;

    /**
     * 1小憩
     */
    public static final int TypeNaps = 1;


    //睡眠的类型
    public int sleepType = TypeNight;

    public int partFlag; //-1 表示最后一包

    @Override
    public String toString() {
        return new StringBuffer("WristbandSleepPartData{")
                .append("date='").append(date).append('\'')
                .append(", partFlag=").append(partFlag)
                .append(", sleepType=").append(sleepType)
                .append(", totalDeep=").append(totalDeep)
                .append(", totalLight=").append(totalLight)
                .append(", totalAwake=").append(totalAwake)
                .append(", totalREM=").append(totalREM)
                .append(", awakeCount=").append(awakeCount)
                .append(", polishAwake=").append(polishAwake)
                .append(", polishAwakeCount=").append(polishAwakeCount)
                .append(", sleepParts=").append(sleepParts)
                .append('}').toString();
    }

    /**
     * The order matters: index 0 is taken as the start, the last element as the end, and the
     * minutes between neighbours feed the totals.
     */
    public List<WristbandSleepPart> sleepParts = new ArrayList<>();


    /**
     * Returns the last point's time. If the list is empty, get(-1) throws, the stack trace is
     * printed, and null is returned.
     */
    public String calEndTime() {
        try {
            return sleepParts.get(sleepParts.size() - 1).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public void calSleepTime() {

        totalDeep = 0;
        totalLight = 0;
        totalAwake = 0;
        totalREM = 0;
        awakeCount = 0;
        polishAwake = 0;
        polishAwakeCount = 0;
        try {
            int size = sleepParts.size();
            // Each step counts the interval from point i to point i+1, so n points give n-1
            // intervals. With fewer than two points the loop does not run and every total stays 0.
            for (int i = 0; i < size - 1; i++) {
                WristbandSleepPart sleepPart = sleepParts.get(i);
                WristbandSleepPart sleepPartNext = sleepParts.get(i + 1);
                int type = 0;
                if (i == 0) {  //第一个时 取下一个的类型，
                    type = sleepPartNext.state;
                } else
                    type = sleepPart.state;
                int tempMinute = sleepPartNext.getMinutePosition() - sleepPart.getMinutePosition();
                // Adding 24*60 treats a negative gap as crossing midnight. For example, going from
                // position 1410 to 15 gives -1395, which becomes 45.
                if (tempMinute < 0) //说明有越界了
                {
                    tempMinute = (24 * 60 + tempMinute);
                }

                // State 2 counts as deep, 3 as awake, 12 as REM, and any other state as light.
                // awakeCount rises once per awake interval, so two awake intervals in a row count
                // as two.
                if (type == 2) {  //深睡的时间
                    this.totalDeep += tempMinute;

                } else if (type == 3) {  //醒着的时间
                    totalAwake += tempMinute;
                    awakeCount++;


                } else if (type == 12)  //12 表示快速眼动
                    this.totalREM += tempMinute;
                else
                    totalLight += tempMinute;
            }
        } catch (Exception e) {
            // An exception such as a null point is printed and ends the loop, so the totals keep
            // whatever was summed up to that point.
            e.printStackTrace();
        }
    }


    public String calStartTime() {
        try {
            return sleepParts.get(0).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Has the same body as calStartTime and returns the first point's time, or null when the list
     * is empty.
     */
    public String calStartTimeByMinute() {
        try {
            return sleepParts.get(0).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public String getDate() {
        return date;
    }
}
