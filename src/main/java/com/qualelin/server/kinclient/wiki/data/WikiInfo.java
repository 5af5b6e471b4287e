/*
 * Holds one wiki entry as a plain data bean: an id, two classification strings, a description and
 * a content body, each with its own getter and setter. WikiSearchElement fills lists of these from
 * JSON. The constructor's data type goes to BaseDataInfo, which is where row adapters read a type
 * to choose a layout.
 */
package com.qualelin.server.kinclient.wiki.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class WikiInfo extends BaseDataInfo {

    private String id;
    private String sopClassifyFirst;
    private String sopClassifySecond;
    private String sopDescribe;
    private String content;

    /**
     * The data type is stored only by BaseDataInfo. This class keeps no copy of it.
     */
    public WikiInfo(int dataType) {
        super(dataType);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSopClassifyFirst() {
        return sopClassifyFirst;
    }

    public void setSopClassifyFirst(String sopClassifyFirst) {
        this.sopClassifyFirst = sopClassifyFirst;
    }

    public String getSopClassifySecond() {
        return sopClassifySecond;
    }

    public void setSopClassifySecond(String sopClassifySecond) {
        this.sopClassifySecond = sopClassifySecond;
    }

    public String getSopDescribe() {
        return sopDescribe;
    }

    public void setSopDescribe(String sopDescribe) {
        this.sopDescribe = sopDescribe;
    }
}
