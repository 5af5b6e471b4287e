/*
 * Holds one classification row with its counts and a selection flag for a list adapter. All state
 * is kept in plain fields, and no value is derived from another.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * A classification with its rectification counts. list holds the cached records filed
 * under it; level is its depth (1 to 3).
 */
public class RectifyClassifyInfo extends BaseDataInfo {

    private String id;
    private String name;
    /**
     * total, alreadyRectifyNum and afterRectifyNum are stored independently, and nothing here
     * keeps them consistent. alreadyRectifyNum has no setter, so it cannot be set through this
     * class.
     */
    private int total;
    private int alreadyRectifyNum;
    private int afterRectifyNum;
    private int level;
    /**
     * select is a mutable flag with no link to other rows; any rule that only one row is selected
     * at a time lives outside this class.
     */
    private boolean select;
    /**
     * list stays null until setList runs, and getList returns the same list object that was passed
     * in.
     */
    private List<CacheInspectInfo> list;

    public RectifyClassifyInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAlreadyRectifyNum() {
        return alreadyRectifyNum;
    }

    public int getAfterRectifyNum() {
        return afterRectifyNum;
    }

    public void setAfterRectifyNum(int afterRectifyNum) {
        this.afterRectifyNum = afterRectifyNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CacheInspectInfo> getList() {
        return list;
    }

    public void setList(List<CacheInspectInfo> list) {
        this.list = list;
    }
}
