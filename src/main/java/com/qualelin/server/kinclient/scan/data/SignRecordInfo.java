/*
 * Holds one sign-in record for a list adapter. It keeps the scanned code URL, a name, the creation
 * time, a status and a type, all as strings that are set through plain setters.
 */
package com.qualelin.server.kinclient.scan.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * One sign-in record: from the server list, or a scan kept offline under "codeSigns" until it
 * is uploaded. signStatus "1" means uploaded.
 */
public class SignRecordInfo extends BaseDataInfo {

    private String codeUrl;
    private String name;
    private String createTime;
    /**
     * Kept as a string, so a check for the uploaded state has to compare text, not a number.
     */
    private String signStatus;
    private String type;

    /**
     * dateType goes straight to BaseDataInfo; this class keeps no copy of it.
     */
    public SignRecordInfo(int dateType) {
        super(dateType);
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
