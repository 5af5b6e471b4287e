package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A plan image of a project, on which the check position is marked.
 */
public class InspectImgInfo extends BaseDataInfo {

    private String imgName;
    private String imgUrl;
    private String projectName;

    public InspectImgInfo(int dateType) {
        super(dateType);
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProjectName() {
        return projectName;
    }
}
