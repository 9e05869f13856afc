/*
 * Stores and reads feedback rows through one shared LiteOrm instance taken from DbCfgUtil. Callers
 * can check whether a row exists by MeasureTime and FileId, save one row or a batch, and delete
 * rows by exact measure time, by FileId with uid, or by calendar day. Reads filter by uid and sort
 * newest first on the MeasureTime string. That order is a text comparison, so it follows time
 * order only when every value has the same fixed-width format. The realsugar lookups return the
 * text "-1" when no row qualifies.
 */
package com.app.cy.mtkwatch.database.bsEcg;

import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

public class BsEcgFedbckServiceImpl {
    private final static String tag = "db BsEcgFedbckServiceImpl ";
    /**
     * Eager singleton built when the class loads; the constructor is private, so getInstance() is
     * the only way in.
     */
    private static BsEcgFedbckServiceImpl dao = new BsEcgFedbckServiceImpl();

    public static BsEcgFedbckServiceImpl getInstance()
    {  return dao; }
    /**
     * Set while the static singleton is built, so DbCfgUtil must already hold a configured LiteOrm
     * when this class is first touched.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    /**
     * Dots become underscores, so the value is
     * com_app_cy_mtkwatch_database_bsEcg_BsEcgFedbckDataTable.
     */
    String tabName = BsEcgFedbckDataTable.class.getName().replaceAll("\\.","_");

    /**
     * 根据measureTime和fileId判断是否已经存在
     * @return
     */
    public boolean isExist(String measureTime, String fileId){
        NpLog.log("MeasureTime = " + measureTime
            + " , FileId = " + fileId);
        // Both columns must match exactly, so the same FileId at another MeasureTime counts as
        // absent.
        List<BsEcgFedbckDataTable> list = liteOrm.query(QueryBuilder.create(BsEcgFedbckDataTable.class).where("MeasureTime=? and FileId=?",measureTime,fileId));
        if(list!=null&&list.size()>0){
            return true;
        }
        return false;
    }

    public void save(BsEcgFedbckDataTable dataTable){
        logE("debug 保存的Ecg对象是:"+dataTable);
        // A null object or an empty caller-assigned key is ignored silently and nothing is
        // written.
        if(dataTable==null){
            return;
        }
        if(TextUtils.isEmpty(dataTable.dataId)){
            return;
        }
        liteOrm.save(dataTable);
    }

    public void save(List<BsEcgFedbckDataTable> dataTables){
        logE("debug 保存的Ecg对象是:"+dataTables);
        if(dataTables==null){
            return;
        }
        // An empty list returns without touching the database.
        if(dataTables.size()<1){
            return;
        }
        liteOrm.save(dataTables);
    }

    private void logE(String text){
        LogUtil.e(tag+text);
    }


    private BsEcgFedbckServiceImpl() {}

    /**
     * 删除当天的数据
     * @param date
     */
    public void deleteDayData(String date){
        // This is an exact string match on MeasureTime, so a bare day such as 20200312 deletes
        // only rows whose whole MeasureTime equals it, not every row from that day.
        liteOrm.delete(WhereBuilder.create(BsEcgFedbckDataTable.class).where("MeasureTime=?",date));
    }

    /**
     * 删除测量ID相关的数据
     * @param fileId
     * @param uid
     */
    public void deleteByFileId(String uid,String fileId){
        // The SQL takes fileId first and uid second, the reverse of the parameter order, and a row
        // must match both.
        liteOrm.delete(WhereBuilder.create(BsEcgFedbckDataTable.class).where("FileId=? and uid=?",fileId,uid));
    }


    /**
     * 删除当天测时的数据
     * @param UserNo
     * @param dateStr
     */
    public void deleteTimingDayData(String UserNo,String dateStr){
        // MeasureTime is "yyyy/MM/dd HH:mm:ss"; date() reads it once the slashes are dashes.
        liteOrm.delete(WhereBuilder.create(BsEcgFedbckDataTable.class).where("uid=? and date(replace(MeasureTime,'/','-'))=date(?)",UserNo,dateStr));
    }

    public List<BsEcgFedbckDataTable> findLast3Data(String userNo){
        return findLastData(userNo,3);
    }
    public List<BsEcgFedbckDataTable> findAllData(String userNo){
        return findLastData(userNo,-1);
    }

    /**
     * 根据UserNo查询limit条数据
     */
    public List<BsEcgFedbckDataTable> findLastData(String userNo,int limit){
        // Newest MeasureTime first. A limit of -1 means no limit. Any other value is passed to
        // LIMIT as text, so 3 becomes LIMIT 3.
        if(limit==-1){
            return liteOrm.query(QueryBuilder.create(BsEcgFedbckDataTable.class).where(" uid=?",userNo).appendOrderDescBy("MeasureTime"));
        }
        return liteOrm.query(QueryBuilder.create(BsEcgFedbckDataTable.class).where(" uid=?",userNo).appendOrderDescBy("MeasureTime").limit(""+limit));
    }

    /**
     *根据mealStatus，找到最新的realsugar
     */
    public String getLast(String mealStatus,String userNo){
        // Only rows with this uid and meal status count, and the newest by MeasureTime text comes
        // first.
        List<BsEcgFedbckDataTable> list = liteOrm.query(QueryBuilder.create(BsEcgFedbckDataTable.class).where(" uid=? and mealstatus=?",userNo,mealStatus).appendOrderDescBy("MeasureTime"));
        if(list==null||list.size()<1){
            // The text "-1" marks no match; a matching row whose realsugar is null returns null
            // instead.
            return "-1";
        }
        return list.get(0).realsugar;
    }

    /**
     *根据mealStatus，找到倒数第二个realsugar
     */
    public String getLast2(String mealStatus,String userNo){
        // This is the same query as getLast, but it reads index 1, so one matching row is not
        // enough and gives "-1".
        List<BsEcgFedbckDataTable> list = liteOrm.query(QueryBuilder.create(BsEcgFedbckDataTable.class).where(" uid=? and mealstatus=?",userNo,mealStatus).appendOrderDescBy("MeasureTime"));
        if(list==null||list.size()<2){
            return "-1";
        }
        return list.get(1).realsugar;
    }


}
