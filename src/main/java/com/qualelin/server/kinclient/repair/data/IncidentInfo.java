/*
 * Holds one incident row as the lists read it, plus the row kind passed to BaseDataInfo;
 * RepairListActivity makes new IncidentInfo(1) as its footer row and checks getDateType() == 1 to
 * find it.
 */
package com.qualelin.server.kinclient.repair.data;

import com.qualelin.server.kinclient.data.ImageInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * A reported incident as the incident lists show it.
 */
public class IncidentInfo extends BaseDataInfo {

    private String id;
    private String createTimeStr;
    private String woStatusStr;
    private String description;
    private List<ImageInfo> imgList;
    private String incidentType;
    private String valet;

    /**
     * The only constructor: dateType sets the row kind, and a footer built with 1 has every other
     * field null.
     */
    public IncidentInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getWoStatusStr() {
        return woStatusStr;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public String getValet() {
        return valet;
    }
}
