/*
 * Heart rate storage: the shared save and by-day queries through a single instance built at class
 * load, plus getMaxMinAvg, a raw SQL summary over a range of days bound to one uid.
 */
package com.app.cy.mtkwatch.database.hr;

import android.database.Cursor;

import com.app.cy.mtkwatch.database.BaseServiceImpl;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;

public class HrServiceImpl extends BaseServiceImpl<HrDataTable> {

    private static final HrServiceImpl dao = new HrServiceImpl();

    private HrServiceImpl() {
        super(HrDataTable.class);
    }

    public static HrServiceImpl getInstance() {
        return dao;
    }

    /**
     * Highest, average and lowest heart rate of the days startDay to endDay ("yyyy-MM-dd", both
     * included); readings of 0 are left out. All 0 without readings or without a table yet.
     */
    public MaxAvgMinByIntBean getMaxMinAvg(String uid, String startDay, String endDay) {
        MaxAvgMinByIntBean bean = new MaxAvgMinByIntBean();
        // number is stored as text, so each reading is cast to an integer before it is filtered
        // and compared, and ifnull turns the NULL of an empty range into 0; readings "0", "70" and
        // "80" give max 80, min 70 and avg 75.
        String sql = "select ifnull(max(cast(number as int)),0) as maxValue, ifnull(min(cast(number as int)),0) as minValue,"
                + " ifnull(avg(cast(number as int)),0) as avgValue from " + tabName
                + " where uid=? and cast(number as int) > 0 and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)";
        try (Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{uid, startDay, endDay})) {
            if (cursor.moveToNext()) {
                bean.max = cursor.getInt(0);
                bean.min = cursor.getInt(1);
                // getInt truncates the average: readings of 70 and 75 average 72.5, which gives
                // 72.
                bean.avg = cursor.getInt(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
