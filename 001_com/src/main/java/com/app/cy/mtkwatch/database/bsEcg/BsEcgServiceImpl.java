/*
 * Stores and reads measurement rows for a user through one shared LiteOrm instance, using both
 * LiteOrm query builders and raw SQL on the readable database. The raw SQL uses a table name built
 * from the class name. Day filters apply SQLite date() to dateTimeStr, so they match only values
 * in YYYY-MM-DD form with an optional time. Other queries filter on the epoch-style time and date
 * columns or on type = 1. Callers get row lists, a single newest row, per-day or per-month groups,
 * or a max/min/avg bean. Saves skip rows without a dataId, and deletes work by day, by FileId, or
 * by day restricted to type 1.
 */
package com.app.cy.mtkwatch.database.bsEcg;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

public class BsEcgServiceImpl {
    private final static String tag = "db BsEcgServiceImpl ";
    /**
     * Eager singleton built when the class loads; the constructor is private.
     */
    private static BsEcgServiceImpl dao = new BsEcgServiceImpl();

    public static BsEcgServiceImpl getInstance()
    {  return dao; }
    /**
     * Set while the static singleton is built, so DbCfgUtil must be ready before this class is
     * first used.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    /**
     * The three raw SQL queries use this string as the table name.
     */
    String tabName = BsEcgDataTable.class.getName().replaceAll("\\.","_");


    /**
     * 获取最后一条数据的日期（目前固定返回默认日期）
     * @param uid
     * @return
     */
    public String getLastDataDate(String uid){
        List<BsEcgDataTable> list = liteOrm.query(QueryBuilder.create(BsEcgDataTable.class).where("uid=?",uid).appendOrderDescBy("date"));
        if(list!=null){
            int size = list.size();
        }
        return "2019-09-09";
    }

    /**
     * 获取还没有成功同步的数据
     * @param uid
     * @return
     */
    public List<BsEcgDataTable> getNotSyncData(String uid){
        return liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class).where("uid=? and isSync=?",uid,false));
    }
    /**
     * 根据日期查询对应的当天的数据
     * @param uid
     * @param dateStr
     */
    public List<BsEcgDataTable> getData(String uid,String dateStr){
        // date() drops the time part on both sides, so a stored "2020-03-12 08:30:00" matches the
        // argument "2020-03-12".
        return liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class).where("uid=? and date(dateTimeStr)==date(?) ",uid,dateStr).appendOrderAscBy("date"));
    }

    /**
     * 根据范围查找集合里面的第一条和最后一条(有范围，并且只要质量好的)
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public List<BsEcgDataTable> findDataByRange(String uid,String startDate,String endDate){
        LogUtil.e("debug==查询的日期=dateBean==>"+ startDate+ "~"+endDate);
        // Current time in milliseconds; it sets both today's day string and the cutoff for today's
        // query.
        long date = System.currentTimeMillis();
        // Locale.US keeps the digits ASCII, and the device's default time zone decides which day
        // counts as today.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(date);
        // Only a range of exactly today gets an extra bound, date < now in seconds. For example,
        // 1584000000123 ms becomes 1584000000, so rows stamped after the current second are left
        // out.
        if(startDate.equals(endDate)&&startDate.equals(today)){
            return liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class)
                    .where("uid = ? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and date < ?  and type=1", uid, startDate, endDate,date/1000)
                    .appendOrderAscBy("dateTimeStr"));
        }
        return liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class)
                .where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and type=1", uid, startDate, endDate)
                .appendOrderAscBy("dateTimeStr"));
    }

    /**
     * 根据时间范围查询数据，按time升序
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<BsEcgDataTable> findDataByRange(String uid, long startTime, long endTime){
        LogUtil.e("debug==查询的日期=dateBean==>"+ startTime+ "~"+endTime);
        long date = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(date);
        // Both ends are inclusive, and the values must be in the same unit as the stored time.
        return liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class)
                .where("uid=? and time >=? and time <=? ", uid, startTime, endTime)
                .appendOrderAscBy("time"));
    }

    public List<BsEcgDataTable> findDataByWeekAndMonth(String uid,String startTime,String endTime){
        List<BsEcgDataTable> list = new ArrayList<>();
        // A missing database returns null, while an empty result gives an empty list.
        if(liteOrm.getReadableDatabase()==null){
            return null;
        }
        StringBuilder columns = new StringBuilder();
        // Rows are grouped per calendar day of dateTimeStr, and only type 1 rows with number > 0
        // are averaged. ifnull turns a null average into 0. The ungrouped columns dateTimeStr, uid
        // and date come from an arbitrary row of each group, as SQLite allows.
        columns.append(" ifnull(avg(number),0) as number ,dateTimeStr,uid, date  from " + tabName + " where date(dateTimeStr) >=date(?)  and uid =?  and number > 0  and type = 1  and date(dateTimeStr) <=date(?) group by date(dateTimeStr)");
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select "+columns.toString(),
                new String[]{String.valueOf(startTime), String.valueOf(uid), String.valueOf(endTime)});
        if(cursor==null){
            return null;
        }
        // One new object is added per grouped row, so the list length equals the number of days in
        // the range that have matching rows.
        while(cursor.moveToNext()) {
            BsEcgDataTable bsEcgDataTable = new BsEcgDataTable();
            list.add(bsEcgDataTable);
        }
        cursor.close();
        logE("所有的Ecg数据:"+new Gson().toJson(list));
        return list;
    }

    /**
     * 根据日期查询对应的当天的数据
     * @param uid
     * @param startTime
     */
    public BsEcgDataTable findLast(String uid,String startTime){
        // Unlike getData, the argument is not passed through date(), so startTime must already be
        // YYYY-MM-DD; "2020-03-12 10:00" would match nothing.
        List<BsEcgDataTable> list = liteOrm.query(new QueryBuilder<BsEcgDataTable>(BsEcgDataTable.class).where(" uid=? and date(dateTimeStr) = ? ",uid,startTime).appendOrderDescBy("date").limit("1"));
        if(list==null||list.size()<1){
            return null;
        }
        return list.get(0);
    }

    /**
     * 根据日期范围查询对应的当天的品均值和最大和最小
     * @param uid
     * @param startTime
     */
    public MaxAvgMinByIntBean getMaxMinAvg(String uid,String startTime,String endTime){
        // Every path, including an early exit or an exception, returns this same bean.
        MaxAvgMinByIntBean autoBean = new MaxAvgMinByIntBean();
        if(liteOrm==null){
            return autoBean;
        }
        if(liteOrm.getReadableDatabase()==null){
            return autoBean;
        }
        Cursor cursor = null;
        try {
            // The cast makes text values compare as numbers, so "9" sorts below "10" instead of
            // above it.
            String str= " ifnull(max(cast(number as int)),0) as maxValue, ";
            str += " ifnull(min(cast(number as int)),0) as minValue , ";
            str += " ifnull(avg(cast(number as int)),0) as avgValue ";
            str += ",type ";
            // Zero readings are excluded, so they pull neither the minimum nor the average down.
            // For "72", "0" and "80", max is 80, min is 72 and avg is 76.0.
            str += " from " + tabName  + " where uid=? and number != '0' " ;
            str += " and type=1 and date(dateTimeStr) >=date(?) and date(dateTimeStr) <=date(?)";
            // The arguments are uid, start, end, matching the placeholder order.
            cursor = liteOrm.getReadableDatabase().rawQuery(" select "+str,
                    new String[]{String.valueOf(uid), String.valueOf(startTime), String.valueOf(endTime)});
            if(cursor==null){
                return autoBean;
            }
            while(cursor.moveToNext()) {
            }
        }catch (Exception e) {
            // Errors are printed and swallowed, and finally still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return autoBean;
    }
    public void save(BsEcgDataTable dataTable){
        // Logging happens before the null check; Gson writes a null object as "null".
        logE("debug 保存的Ecg对象是:"+new Gson().toJson(dataTable));
        if(dataTable==null){
            return;
        }
        // dataId is the caller-assigned primary key, so a row without one is skipped silently.
        if(TextUtils.isEmpty(dataTable.dataId)){
            return;
        }
        liteOrm.save(dataTable);
    }
    public void save(List<BsEcgDataTable> dataTables){
        if(dataTables==null){
            return;
        }
        // An empty list returns without touching the database.
        if(dataTables.size()<1){
            return;
        }
        liteOrm.save(dataTables);
    }
    /**
     * 根据日期范围得到按照月份进行分组的数据
     * @param uid  id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return
     */
    public List<BsEcgDataTable> findDataByYear(String uid,String startTime,String endTime){
        List<BsEcgDataTable> list = new ArrayList<>();
        StringBuilder columns = new StringBuilder();
        // date is read as Unix seconds in local time, so 1584000000 groups under "2020-03" in
        // UTC+8. All types and zero values are averaged here, unlike the weekly query.
        columns.append(" ifnull(avg(number),0) as number, strftime('%Y-%m',date,'unixepoch','localtime') as dateStr ");
        columns.append(" from " + tabName  + " where date(dateTimeStr) >=date(?) ");
        columns.append(" and date(dateTimeStr) <= date(?) ");
        columns.append(" and uid = ? group by strftime('%Y-%m',date,'unixepoch','localtime') ");

        // The arguments follow placeholder order: start, end, uid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + columns.toString(),
                new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(uid)});

        // One object per month group, so the list length is the number of months that have rows.
        while(cursor.moveToNext()) {
            BsEcgDataTable bsEcg = new BsEcgDataTable();
            list.add(bsEcg);
        }
        cursor.close();
        return list;
    }

    private void logE(String text){
        LogUtil.e(tag+text);
    }


    private BsEcgServiceImpl() {}

    /**
     * 删除当天的数据
     * @param userNo
     * @param dateStr
     */
    public void deleteDayData(String userNo,String dateStr){
        // Removes every row of the user on that day, whatever its type.
        liteOrm.delete(WhereBuilder.create(BsEcgDataTable.class).where("uid=? and date(dateTimeStr)=date(?)",userNo,dateStr));
    }

    /**
     * 删除测量ID相关的数据
     * @param fileId
     * @param uid
     */
    public void deleteByFileId(String uid,String fileId){
        // A row is deleted only if both FileId and uid match.
        liteOrm.delete(WhereBuilder.create(BsEcgDataTable.class).where("FileId=? and uid=?",fileId,uid));
    }


    /**
     * 删除当天测时的数据
     * @param UserNo
     * @param dateStr
     */
    public void deleteTimingDayData(String UserNo,String dateStr){
        // Same day filter as deleteDayData, but it deletes only type 1 rows.
        liteOrm.delete(WhereBuilder.create(BsEcgDataTable.class).where("uid=? and date(dateTimeStr)=date(?) and type = 1",UserNo,dateStr));
    }

    public List<BsEcgDataTable> findLast3Data(String userNo){
        return findLastData(userNo,3);
    }
    public List<BsEcgDataTable> findAllData(String userNo){
        return findLastData(userNo,-1);
    }

    /**
     * 根据UserNo查询limit条数据
     */
    public List<BsEcgDataTable> findLastData(String userNo,int limit){
        NpLog.log("uid = " + userNo
            + " , limit = " + limit);
        // -1 means no limit; any other value becomes LIMIT text, so 3 gives LIMIT 3. Rows come
        // newest first by time.
        if(limit==-1){
            return liteOrm.query(QueryBuilder.create(BsEcgDataTable.class).where(" uid=?",userNo).appendOrderDescBy("time"));
        }
        return liteOrm.query(QueryBuilder.create(BsEcgDataTable.class).where(" uid=?",userNo).appendOrderDescBy("time").limit(""+limit));
    }

    /**
     *根据mealStatus，找到最新的BSc
     */
    public String getLast(String mealStatus,String userNo){
        // The newest row by time for this uid and meal status wins, and the text "-1" means no
        // match.
        List<BsEcgDataTable> list = liteOrm.query(QueryBuilder.create(BsEcgDataTable.class).where(" uid=? and mealstatus=?",userNo,mealStatus).appendOrderDescBy("time"));
        if(list==null||list.size()<1){
            return "-1";
        }
        return list.get(0).BSc;
    }
}
