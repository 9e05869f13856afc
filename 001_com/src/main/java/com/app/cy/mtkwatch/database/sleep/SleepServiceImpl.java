/*
 * Reads one user's sleep rows for a single day or a span of days, nights and naps apart. The four
 * public finders differ only in the days and type they pass to one private query, which filters by
 * uid and type and sorts by the date column. One instance is built when the class loads, and
 * getInstance returns it.
 */
package com.app.cy.mtkwatch.database.sleep;

import com.app.cy.mtkwatch.database.BaseServiceImpl;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * Sleeps by day ("yyyy-MM-dd"), nights and naps apart, oldest first.
 */
public class SleepServiceImpl extends BaseServiceImpl<SleepDataTable> {

    private static final SleepServiceImpl dao = new SleepServiceImpl();

    private SleepServiceImpl() {
        super(SleepDataTable.class);
    }

    public static SleepServiceImpl getInstance() {
        return dao;
    }

    public List<SleepDataTable> findDataByDayWithNight(String uid, String day) {
        return findDataByRange(uid, day, day, SleepDataTable.TYPE_NIGHT);
    }

    public List<SleepDataTable> findDataByDayWithNap(String uid, String day) {
        return findDataByRange(uid, day, day, SleepDataTable.TYPE_NAP);
    }

    public List<SleepDataTable> findDataByRangeWithNight(String uid, String startDay, String endDay) {
        return findDataByRange(uid, startDay, endDay, SleepDataTable.TYPE_NIGHT);
    }

    public List<SleepDataTable> findDataByRangeWithNap(String uid, String startDay, String endDay) {
        return findDataByRange(uid, startDay, endDay, SleepDataTable.TYPE_NAP);
    }

    /**
     * Both days are included.
     */
    private List<SleepDataTable> findDataByRange(String uid, String startDay, String endDay, int type) {
        // SQLite's date() cuts both sides down to the day, so a row whose dateTimeStr has a time
        // of day still matches when its day equals startDay or endDay.
        return liteOrm.query(QueryBuilder.create(SleepDataTable.class)
                .where("uid=? and type=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)", uid, type, startDay, endDay)
                .appendOrderAscBy("date"));
    }
}
