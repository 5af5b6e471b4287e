/*
 * Holds a user's profile, role and grade together with achievement statistics nested in two levels
 * of inner classes. The user points to one AchievementData, which in turn holds two
 * UserAchievement records of identical shape. Every accessor returns or overwrites its field
 * directly, with no validation or derived values. Nested objects are null until set, so a chain
 * such as getUserAchievement().getUserAchievementMonth() needs a null check at each step.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * 用户信息Entity
 */
public class UserInfoEntity extends BaseEntity {

    private String id;
    private String mobilePhone;
    private String profilePhoto;
    private String nickname;
    /**
     * Status, sex and role are free-form strings; no set of allowed values is enforced here.
     */
    private String enableStatus;
    private String sex;
    private String roleCode;
    /**
     * The grade code is an int while nextGrade and gradeName are strings, so comparing the current
     * grade with the next one needs a conversion by the caller.
     */
    private int gradeCode;
    private String nextGrade;
    private String gradeName;
    private AchievementData userAchievement;
    /**
     * Stored as given; nothing in this class compares it with the order totals in the achievement
     * records.
     */
    private int maxOrderTotal;

    /**
     * Project id and name are kept independently; setting one does not update the other.
     */
    private String projectId;
    private String projectName;

    public String getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public AchievementData getUserAchievement() {
        return userAchievement;
    }

    public void setUserAchievement(AchievementData userAchievement) {
        this.userAchievement = userAchievement;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getMaxOrderTotal() {
        return maxOrderTotal;
    }

    public void setMaxOrderTotal(int maxOrderTotal) {
        this.maxOrderTotal = maxOrderTotal;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Pairs two achievement records, one under the Month-suffixed name and one without; both use
     * the same UserAchievement type and either may be null.
     */
    public static class AchievementData extends BaseEntity {

        private UserAchievement userAchievementMonth;

        private UserAchievement userAchievement;

        public UserAchievement getUserAchievementMonth() {
            return userAchievementMonth;
        }

        public void setUserAchievementMonth(UserAchievement userAchievementMonth) {
            this.userAchievementMonth = userAchievementMonth;
        }

        public UserAchievement getUserAchievement() {
            return userAchievement;
        }

        public void setUserAchievement(UserAchievement userAchievement) {
            this.userAchievement = userAchievement;
        }
    }

    /**
     * Counters for hits, shares and orders plus an order amount; the counts are ints and the
     * amount is a double, all starting at zero.
     */
    public static class UserAchievement extends BaseEntity {

        private int hitsTotal;
        private boolean isHistory;

        private int shareTotal;
        private int orderTotal;
        private double orderPriceTotal;

        public int getHitsTotal() {
            return hitsTotal;
        }

        public void setHitsTotal(int hitsTotal) {
            this.hitsTotal = hitsTotal;
        }

        /**
         * The boolean field is named isHistory, but its accessors are isHistory and setHistory,
         * following the same pattern used for the limit flag in ProductSpecEntity.
         */
        public boolean isHistory() {
            return isHistory;
        }

        public void setHistory(boolean history) {
            isHistory = history;
        }

        public int getShareTotal() {
            return shareTotal;
        }

        public void setShareTotal(int shareTotal) {
            this.shareTotal = shareTotal;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(int orderTotal) {
            this.orderTotal = orderTotal;
        }

        public double getOrderPriceTotal() {
            return orderPriceTotal;
        }

        public void setOrderPriceTotal(double orderPriceTotal) {
            this.orderPriceTotal = orderPriceTotal;
        }
    }
}
