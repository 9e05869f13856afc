package com.app.cy.mtkwatch.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

/**
 * Save and the queries by day the health services share. Days are "yyyy-MM-dd" and every query
 * is limited to one uid.
 */
public class BaseServiceImpl<T extends BaseDataTable> {

    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    private final Class<T> tableClass;
    /**
     * Table name for raw SQL: the class name with dots replaced by underscores.
     */
    protected final String tabName;

    protected BaseServiceImpl(Class<T> tableClass) {
        this.tableClass = tableClass;
        tabName = tableClass.getName().replaceAll("\\.", "_");
    }

    /**
     * A row without dataId is logged and skipped; a row with a stored dataId replaces it.
     */
    public void save(T data) {
        if (data == null || TextUtils.isEmpty(data.dataId)) {
            LogUtil.e("数据格式不对," + new Gson().toJson(data));
            return;
        }
        liteOrm.save(data);
    }

    public void save(List<T> list) {
        if (list == null || list.size() < 1) return;
        liteOrm.save(list);
    }

    public T findById(String dataId) {
        return first(QueryBuilder.create(tableClass).where("dataId=?", dataId));
    }

    /**
     * The latest row of the day, or null.
     */
    public T findLast(String uid, String day) {
        return first(QueryBuilder.create(tableClass)
                .where("uid=? and date(dateTimeStr)=date(?)", uid, day)
                .appendOrderDescBy("date")
                .limit("1"));
    }

    public void deleteDayData(String uid, String day) {
        liteOrm.delete(WhereBuilder.create(tableClass).where("uid=? and date(dateTimeStr)=date(?)", uid, day));
    }

    protected T first(QueryBuilder<T> builder) {
        ArrayList<T> list = liteOrm.query(builder);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
