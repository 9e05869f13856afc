// Stand-in for LiteOrm's primary key kinds.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The entity sets the key itself. */
    BY_MYSELF
}
