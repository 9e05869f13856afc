/*
 * Reads, aggregates, saves and deletes a user's daily step records for the StepDataTable entity
 * through a single shared LiteOrm instance. Simple lookups go through LiteOrm query builders.
 * Totals, daily averages and monthly sums use raw SQL against the table name derived below and
 * read the result columns back from a Cursor. Most range filters pass the stored dateStr text
 * through SQLite's date(), so only rows whose dateStr parses as a date can match. The object is
 * created when the class loads and takes its LiteOrm from DbCfgUtil then, so that must be ready
 * before first use.
 */
package com.app.cy.mtkwatch.database.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

public class StepServiceImpl {

    private static StepServiceImpl dao = new StepServiceImpl();

    private final static SimpleDateFormat yyyyMMddSmp
            = new SimpleDateFormat("yyyy-MM-dd");
    protected LiteOrm liteOrm;
    /**
     * Table name used by the raw SQL queries: the class's full name with every dot turned into an
     * underscore.
     */
    String tabName = StepDataTable.class.getName().replaceAll("\\.","_");
    private StepServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static StepServiceImpl getInstance() {
        return dao;
    }

    /**
     * 获取最近一条数据的日期
     */
    public String getLastDataDate(String uid) {
        // Newest row first, sorted by the date column. The first element's dateStr is the latest
        // day on record, and a fixed default string comes back when the user has no rows.
        ArrayList<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=?",uid)
                .appendOrderDescBy("date"));
        if (list != null && list.size() > 0) {
            return list.get(0).getDateStr();
        }
        return "2018-09-09";
    }

    /**
     * 获取所有未同步的数据
     */
    public List<StepDataTable> getNotSyncData(String uid){
        return liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and isSync=?",uid,false));
    }

    /**
     * 按照日期范围查询
     */
    public List<StepDataTable> findDataByRange(String uid,String startT, String toT) {
        /**
         * 这里可查一整天的数据也可以查一段时间的范围数据
         */
        return liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)",uid,startT, toT)
                .appendOrderAscBy("dateStr"));
    }



  /**
     *按月汇总
     */
    public List<StepDataTable> findDataByYear(String uid, String startT, String endT){
        List<StepDataTable> list = new ArrayList<>();

        // Sums each metric per group. ifnull turns a group's null sum into 0. The date column is
        // read as Unix seconds in local time and shortened to a year-month string, which is also
        // returned as dateStr.
        String fNmae = " ifnull(sum(step),0) as totalStep, ifnull(sum(calorie),0) as totalCalorie,  ifnull(sum(distance),0)" +
                " as totalDistance,  ifnull(sum(sportTime),0) as totalSportTime , " +
                "strftime('%Y-%m',date,'unixepoch','localtime') as dateStr ";//按月查询

        // Rows are picked by their dateStr text but grouped by their epoch date column, so each
        // returned item covers one local month within the range.
        String sortName =" group by strftime('%Y-%m',date,'unixepoch','localtime')";
        String mWhere = " where date(dateStr) >=" + "date(?) "
                + " and date(dateStr) <= date(?) "+" and uid = ?";
        String sql = "select" + fNmae + " from " + tabName + mWhere +sortName;
        // The parameters bind in the order of the placeholders: start, end, then uid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(startT), String.valueOf(endT), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            StepDataTable data = new StepDataTable();
            data.setStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            data.setCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            data.setDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
            data.setSportTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            data.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            list.add(data);
        }
        cursor.close();
        return list;
    }

    /**
     * 计算所有的距离，里程，与卡路离合计
     */
    public StepTotalBean stepTotalBean(String uid,String startT, String toT) {
        // A bean with default values is returned when the database can't be reached or the cursor
        // is null.
        StepTotalBean bean = new StepTotalBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
                return bean;
        }
        // An aggregate without group by yields one row even for an empty range. ifnull then makes
        // each column 0, so the Integer.valueOf parsing below never sees null.
        String sql = "select  ifnull(sum(step),0) as totalStep , ifnull(sum(sportTime),0) as totalSportTime , ifnull(sum(calorie),0) " +
                "as totalCalorie , ifnull(sum(distance),0) as totalDistance  from " + tabName + "  where date(dateStr) >=" +
                "date(?)  and date(dateStr) <=date(?) "+" and uid =?";

        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(startT), String.valueOf(toT), String.valueOf(uid)});
        if (cursor == null) return bean;
        if (cursor.moveToNext()) {
            bean.setTotalStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            bean.setTotalTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            bean.setTotalCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            bean.setTotalDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
        }
        cursor.close();
        return bean;
    }

    /**
     * 计算日均的
     */
    public StepTotalBean stepAvgBean(String uid,String startT, String toT) {
        StepTotalBean bean = new StepTotalBean();
        try {
            if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
                return bean;
            }
            // Rows where all four metrics add up to 0 are left out, so idle days don't lower the
            // average. For example, days with 3000, 5000 and 0 steps average 4000, not about 2667.
            String sql = "select  ifnull(avg(step),0) as totalStep , ifnull(avg(sportTime),0) as totalSportTime , ifnull(avg" +
                    "(calorie),0) as totalCalorie , ifnull(avg(distance),0) as totalDistance  from "
                    + tabName + "  where date(dateStr) >=" + "date(?)  and date(dateStr) <=date"
                    + "(?)  and (step+sportTime+calorie+distance) > 0 "+" and uid =?";

            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(startT), String.valueOf(toT), String.valueOf(uid)});
            if (cursor == null) return bean;
            if (cursor.moveToNext()) {
                // avg yields a decimal string, so it is parsed as Float and then cut to int. An
                // average of 3.5 is stored as 3.
                bean.setTotalStep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))).intValue());
                bean.setTotalTime(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))).intValue());
                bean.setTotalCalorie(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))).intValue());
                bean.setTotalDistance(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))).intValue());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他错误也忽略，返回已有结果
        }
        return bean;
    }

    public void saveData(StepDataTable data) {
        // Records with no dataId are only logged as JSON and never written.
        if (data == null
                ||  TextUtils.isEmpty(data.getDataId())
        ) {
            LogUtil.e("数据格式不对,"+new Gson().toJson(data));
            return;
        }
        liteOrm.save(data);
    }

    /**
     * 多条数据保存
     */
    public void saveData(List<StepDataTable> list) {
        // A null or empty list does nothing. Each item is checked on its own, so one bad record
        // does not stop the others from being saved.
        if (list == null || list.size() < 1) return;
        for (StepDataTable stepDataTable : list) {
            saveData(stepDataTable);
        }
    }

    public StepDataTable findLast(String uid,String day){
        // day is compared to date(dateStr) without going through date() itself, so it must already
        // be in yyyy-MM-dd form to match. Of that day's rows, the one with the largest date value
        // is returned.
        ArrayList<StepDataTable> list =  liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=?  and date(dateStr) = ? ",uid,day)
                .appendOrderDescBy("date")
                .limit("1"));

        if (list != null && list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }

    public void deleteDayData(String uid,String dateStr){
        // Removes every row of this user whose dateStr falls on the same calendar day, not just
        // one record.
        liteOrm.delete(WhereBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)=date(?)",uid,dateStr));
    }

    /**
     * 找到当天的步数
     */
    public   StepDataTable findTodayStepData(String uid){
        // Today is taken in the device's default time zone. Locale.US keeps the digits ASCII so
        // the SQL date() can parse them. When a day has more than one row, the query sets no order
        // for which is returned.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todayDate = sdf1.format(new Date());
        ArrayList<StepDataTable> list  = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)=date(?)",uid,todayDate));
        if (list != null && list.size() > 0) {
            return  list.get(0);
        }else{
            return null;
        }
    }
}
