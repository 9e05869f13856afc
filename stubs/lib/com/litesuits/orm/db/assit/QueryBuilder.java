// Stand-in for LiteOrm's query: WHERE, ORDER BY and LIMIT over one entity's table.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.LiteOrm;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private String[] args = new String[0];
    private final StringBuilder orderBy = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    /** where is SQL with ? for each of args; the args are bound as parameters. */
    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.args = WhereBuilder.transToStringArray(args);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String term) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append(term);
        return this;
    }

    /**
     * The limit is bound as a single parameter after "LIMIT ?", so it must be one row count. An
     * "offset,count" string, which LiteOrm writes straight into the SQL, does not work here.
     */
    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The values for the ?s of toSql(), the limit last. */
    public String[] getArgs() {
        if (limit == null) {
            return args;
        }
        String[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = limit;
        return all;
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(LiteOrm.tableName(queryClass));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
        }
        return sql.toString();
    }
}
