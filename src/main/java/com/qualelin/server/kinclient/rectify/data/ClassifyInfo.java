package com.qualelin.server.kinclient.rectify.data;

import android.text.TextUtils;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * A check classification (up to three levels). parentList holds the levels picked above it,
 * set by the classification list before it is returned as extra key_classify_info.
 */
public class ClassifyInfo extends BaseDataInfo {

    private String id;
    private String pid;
    private String name;
    private boolean select;
    private List<ClassifyInfo> parentList;

    public ClassifyInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ClassifyInfo> getParentList() {
        return parentList;
    }

    public void setParentList(List<ClassifyInfo> parentList) {
        this.parentList = parentList;
    }

    /**
     * Names of the parent levels and this one, joined by "-", e.g. "土建-墙面-空鼓".
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        if (parentList != null) {
            for (ClassifyInfo parent : parentList) {
                if (parent != null && !TextUtils.isEmpty(parent.getName())) {
                    builder.append(parent.getName()).append("-");
                }
            }
        }
        if (name != null) {
            builder.append(name);
        }
        return builder.toString();
    }
}
