package com.app.cy.mtkwatch.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * Holds the app's one LiteOrm database. The services take it when their class loads, so the
 * Application must call init before the first service is used.
 */
public class DbCfgUtil {

    private static final DbCfgUtil dbCfgUtil = new DbCfgUtil();

    private LiteOrm liteOrm;

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    public void init(Context context) {
        liteOrm = LiteOrm.newSingleInstance(context, "cy_mtkwatch.db");
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
