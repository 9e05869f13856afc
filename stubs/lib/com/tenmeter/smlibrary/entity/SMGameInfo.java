// Stand-in for the game SDK's game entry.
package com.tenmeter.smlibrary.entity;

public class SMGameInfo {
    private final int gid;
    private final String name;
    private final String background;

    public SMGameInfo(int gid, String name, String background) {
        this.gid = gid;
        this.name = name;
        this.background = background;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    /** Cover image URI; the games held here have none. */
    public String getBackground() {
        return background;
    }
}
