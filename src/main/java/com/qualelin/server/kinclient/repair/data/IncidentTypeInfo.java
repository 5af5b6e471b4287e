package com.qualelin.server.kinclient.repair.data;

import java.io.Serializable;
import java.util.List;

/**
 * A report type (repair or complaint classification) with its sub-types. val is the code
 * sent as threeCategoryCode; on the first level "201" is the home area and "202" the public
 * area. Carried as extra key_incident_type_info.
 */
public class IncidentTypeInfo implements Serializable {

    private String id;
    private String name;
    private String code;
    private String val;
    private List<IncidentTypeInfo> children;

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

    public String getCode() {
        return code;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public List<IncidentTypeInfo> getChildren() {
        return children;
    }
}
