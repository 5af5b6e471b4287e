/*
 * Maps the owner portrait reply in three parts: a BasicInfo, a DetailedInfo and a list of
 * FamilyInfo. Every class here has only getters, so reflection-based JSON parsing is the only way
 * the fields get values, and each field name must equal its JSON key. The nested classes are
 * static, which lets such a parser create them without an outer OwnerDetailInfo.
 */
package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * Owner portrait: basic facts, details and the family members.
 */
public class OwnerDetailInfo {

    /**
     * Null when the reply lacks basicVo, so callers must check it before reading its fields; the
     * same holds for detailedVo and the family list.
     */
    private BasicInfo basicVo;
    private DetailedInfo detailedVo;
    /**
     * Only the family members are typed as BaseDataInfo. FamilyInfo relies on BaseDataInfo's
     * no-argument constructor, while OwnerInfo and the history rows pass a dateType.
     */
    private List<FamilyInfo> familyMemberVoList;

    public BasicInfo getBasicVo() {
        return basicVo;
    }

    public DetailedInfo getDetailedVo() {
        return detailedVo;
    }

    public List<FamilyInfo> getFamilyMemberVoList() {
        return familyMemberVoList;
    }

    /**
     * Basic facts of the owner.
     */
    public static class BasicInfo {

        private String name;
        private String phoneNum;
        /**
         * gender is kept as the raw string from the reply; no mapping to a label happens here.
         */
        private String gender;
        private String category;
        private String birthday;
        private String carNumber;
        private String parkNumber;

        public String getName() {
            return name;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getGender() {
            return gender;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Kept as text with no date parsing, so whatever format the reply uses passes through
         * unchanged.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getParkNumber() {
            return parkNumber;
        }
    }

    /**
     * Further facts of the owner.
     */
    public static class DetailedInfo {

        private String nation;
        private String country;
        private String homeTown;
        /**
         * liveingState keeps this spelling because it is the JSON key; renaming the field would
         * leave it null after parsing.
         */
        private String liveingState;
        private String customerCategory;
        private String province;
        private String city;
        private String county;
        private String maritalStatus;
        private String edulevel;
        private String industry;
        private String position;
        private String faith;
        private String personalityTraits;
        private String attention;
        private String hobby;
        private String customerType;

        public String getNation() {
            return nation;
        }

        public String getCountry() {
            return country;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public String getLiveingState() {
            return liveingState;
        }

        public String getCustomerCategory() {
            return customerCategory;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getEdulevel() {
            return edulevel;
        }

        public String getIndustry() {
            return industry;
        }

        public String getPosition() {
            return position;
        }

        public String getFaith() {
            return faith;
        }

        public String getPersonalityTraits() {
            return personalityTraits;
        }

        public String getAttention() {
            return attention;
        }

        public String getHobby() {
            return hobby;
        }

        public String getCustomerType() {
            return customerType;
        }
    }

    /**
     * A family member of the owner.
     */
    public static class FamilyInfo extends BaseDataInfo {

        private String customerId;
        private String customerName;
        private String relationsWithMember;
        /**
         * phoneNum also exists in BasicInfo. The two are separate: that one belongs to the owner
         * and this one to the family member.
         */
        private String phoneNum;

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getRelationsWithMember() {
            return relationsWithMember;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
