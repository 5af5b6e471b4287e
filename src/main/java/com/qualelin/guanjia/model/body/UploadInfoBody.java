/*
 * Write-only request body for profile changes: photo, nickname, project id and name, and sex, all
 * as strings. Fields never set stay null. AppRepository.updateInfo sends it.
 */
package com.qualelin.guanjia.model.body;

/**
 * 修改个人信息
 */
public class UploadInfoBody {

    private String profilePhoto;
    private String nickname;
    private String projectId;
    private String projectName;
    private String sex;

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
