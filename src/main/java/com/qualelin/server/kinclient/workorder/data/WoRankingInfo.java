/*
 * Holds a completed-work ranking: the current user's own entry, the list of ranked entries and a
 * time string. RankInfo entries extend BaseDataInfo and take their view type in the constructor.
 * The ranking adapter reads that type through getDateType to pick a header (2), ranking row (0) or
 * footer (1) layout.
 */
package com.qualelin.server.kinclient.workorder.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class WoRankingInfo {

    private RankInfo finishWoRankVo; // 当前用户信息
    private List<RankInfo> finishWoRankVoList; // 已完成工作量条目信息
    /**
     * The adapter's header row reads RankInfo.getModifyTime, not this field, so the time must be
     * set on the RankInfo for it to show there.
     */
    private String modifyTime; // 时间

    public RankInfo getFinishWoRankVo() {
        return finishWoRankVo;
    }

    public void setFinishWoRankVo(RankInfo finishWoRankVo) {
        this.finishWoRankVo = finishWoRankVo;
    }

    public List<RankInfo> getFinishWoRankVoList() {
        return finishWoRankVoList;
    }

    public void setFinishWoRankVoList(List<RankInfo> finishWoRankVoList) {
        this.finishWoRankVoList = finishWoRankVoList;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public static class RankInfo extends BaseDataInfo {

        private String appUserType; // 角色
        private String count; // 完成数量
        private String id; // id 查看工单时调用
        private String name; // 名称
        private String numTmp; // 头像对应角标
        private String rownum; // 排名序号
        private String modifyTime; // 修改时间

        /**
         * dateType is fixed at construction and decides the row layout; a value other than 0, 1 or
         * 2 makes the ranking adapter throw.
         */
        public RankInfo(int dateType) {
            super(dateType);
        }

        public String getAppUserType() {
            return appUserType;
        }

        public void setAppUserType(String appUserType) {
            this.appUserType = appUserType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * The ranking header shows this entry's rank, name, role and count only when the id is
         * non-empty.
         */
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

        public String getNumTmp() {
            return numTmp;
        }

        public void setNumTmp(String numTmp) {
            this.numTmp = numTmp;
        }

        /**
         * Kept as a String, so TextView.setText shows it as text; an int would be taken by setText
         * as a string resource id.
         */
        public String getRownum() {
            return rownum;
        }

        public void setRownum(String rownum) {
            this.rownum = rownum;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }
    }
}
