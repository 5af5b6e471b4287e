package com.qualelin.server.kinclient.rectify.data;

import java.util.List;

/**
 * A node of the space tree (kept for offline use). nameStr is the full name with "_" between
 * the levels; sort "0" marks the house nodes.
 */
public class SpaceTreeInfo {

    private String id;
    private String name;
    private String nameStr;
    private String sort;
    private List<SpaceTreeInfo> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameStr() {
        return nameStr;
    }

    public String getSort() {
        return sort;
    }

    public List<SpaceTreeInfo> getChildren() {
        return children;
    }
}
