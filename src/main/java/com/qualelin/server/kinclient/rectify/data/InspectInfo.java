/*
 * Holds one inspection record: the list of content items, images, the entering date and user, and
 * the pass and rectify status strings, each with a plain getter and setter. It extends
 * BaseDataInfo and has to be built with an item type.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/** 
 * @类描述  巡检
 */

public class InspectInfo extends BaseDataInfo {

    // 巡检内容
    private List<InspectContentInfo> contentVo;
    //登记日期
    private String enteringDate;
    // 登记人
    private String enteringUserName;
    private String id;
    // 展示图片
    private List<String> imgList;
    //  是否通过
    private String isCheck;
    // 整改状态
    private String rectifyStatus;

    /**
     * The only constructor hands the item type to BaseDataInfo, so an instance cannot be made
     * without one.
     */
    public InspectInfo(int itemType) {
        super(itemType);
    }

    /**
     * Returns the held list itself, so edits made through it change this record; it is null until
     * set.
     */
    public List<InspectContentInfo> getContentVo() {
        return contentVo;
    }

    public void setContentVo(List<InspectContentInfo> contentVo) {
        this.contentVo = contentVo;
    }

    public String getEnteringDate() {
        return enteringDate;
    }

    public void setEnteringDate(String enteringDate) {
        this.enteringDate = enteringDate;
    }

    public String getEnteringUserName() {
        return enteringUserName;
    }

    public void setEnteringUserName(String enteringUserName) {
        this.enteringUserName = enteringUserName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getRectifyStatus() {
        return rectifyStatus;
    }

    public void setRectifyStatus(String rectifyStatus) {
        this.rectifyStatus = rectifyStatus;
    }
}
