package com.app.cy.mtkwatch.database;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Columns every health table has. Rows are found by the day of dateTimeStr and ordered by date.
 */
public class BaseDataTable {

    /**
     * Set by DbDataUtils from the uid and the time, so a reading synced again replaces its row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String dataId;
    public String uid;
    /**
     * Unix seconds.
     */
    public long date;
    /**
     * Local "yyyy-MM-dd HH:mm:ss": the day the row belongs to and its time.
     */
    public String dateTimeStr;
    /**
     * The kind of row within its table: for readings TYPE_MEASURE or TYPE_TIMING.
     */
    public int type;

    public static final int TYPE_MEASURE = 0;
    public static final int TYPE_TIMING = 1;
}
