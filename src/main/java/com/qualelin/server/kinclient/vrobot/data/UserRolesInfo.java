package com.qualelin.server.kinclient.vrobot.data;

/**
 * Role flags of the signed-in user (getUserRoles). isHousekeeper "1" means the steward
 * login is made as well.
 */
public class UserRolesInfo {

    private String isHousekeeper;

    public String getIsHousekeeper() {
        return isHousekeeper;
    }
}
