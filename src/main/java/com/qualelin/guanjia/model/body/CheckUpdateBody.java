/*
 * Holds a version string and a type string in package-private fields, read and written through
 * plain getters and setters.
 */
package com.qualelin.guanjia.model.body;

/**
 * 管家版本更新
 */
public class CheckUpdateBody {
    String cVersion;
    String cType;

    public String getcVersion() {
        return cVersion;
    }

    public void setcVersion(String cVersion) {
        this.cVersion = cVersion;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }
}
