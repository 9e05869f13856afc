// Stand-in for LiteOrm's WHERE clause of a delete.
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private String[] args = new String[0];

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    /** where is SQL with ? for each of args; the args are bound as parameters. */
    public WhereBuilder where(String where, Object... args) {
        this.where = where;
        this.args = transToStringArray(args);
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return args;
    }

    /** Booleans become 1/0 as they are stored; anything else its String.valueOf. */
    static String[] transToStringArray(Object[] args) {
        String[] out = new String[args == null ? 0 : args.length];
        for (int i = 0; i < out.length; i++) {
            Object a = args[i];
            out[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
        }
        return out;
    }
}
