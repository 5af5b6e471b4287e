/*
 * Holds the staff member's profile as a plain data object. The private fields are set only through
 * reflection-based JSON parsing, such as the Gson call in RegisterElement, so each field name must
 * match its JSON key. Only profilePhoto can be changed afterwards.
 */
package com.qualelin.server.kinclient.login.data;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in staff member (user info request). Carried as extra key_user_info. The is*
 * flags are "1" when set.
 */
public class UserInfo implements Serializable {

    private String id;
    private String name;
    private String email;
    // "1" 男, "2" 女
    private String sex;
    private String mobilePhone;
    private String profilePhoto;
    private String companyName;
    // 整改人员
    private String isRectification;
    /**
     * Each is* flag is a String, not a boolean, so a check must compare it with "1"; any other
     * value counts as unset, including null when the key is absent.
     */
    private String isCustomer;
    private String isService;
    private String isBusiness;
    private String isSupervision;
    private String isHousekeeper;
    /**
     * RoleInfo implements Serializable as well, because a UserInfo holding this list is serialized
     * as a whole and a non-serializable element would make that fail. The list is null when the
     * JSON has no roleList.
     */
    private List<RoleInfo> roleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIsRectification() {
        return isRectification;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public String getIsService() {
        return isService;
    }

    public String getIsBusiness() {
        return isBusiness;
    }

    public String getIsSupervision() {
        return isSupervision;
    }

    public String getIsHousekeeper() {
        return isHousekeeper;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    /**
     * One role of the user.
     */
    public static class RoleInfo implements Serializable {

        private String roleId;
        private String roleName;

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
