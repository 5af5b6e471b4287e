package com.qualelin.server.kinclient.module;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * A module of the home tabs and the workbench (getModules): code, name, logo and its children.
 * number is the badge count the workbench sets. Carried as extra key_module_info.
 */
public class ModuleInfo extends BaseDataInfo {

    private String code;
    private String name;
    private String showType;
    private String logo;
    private String number;
    private List<ModuleInfo> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    public String getLogo() {
        return logo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<ModuleInfo> getChildren() {
        return children;
    }
}
