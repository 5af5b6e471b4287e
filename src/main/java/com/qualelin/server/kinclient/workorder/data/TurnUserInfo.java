package com.qualelin.server.kinclient.workorder.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A colleague a work order can be assigned or turned to. Carried as extra key_is_turn_wo and
 * in the list key_turn_user_info.
 */
public class TurnUserInfo extends BaseDataInfo {

    private String userId;
    private String userName;
    private String phone;
    private String profilePhoto;
    private int currentHandleWoCount;
    private boolean select;

    public TurnUserInfo(int dateType) {
        super(dateType);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public int getCurrentHandleWoCount() {
        return currentHandleWoCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
