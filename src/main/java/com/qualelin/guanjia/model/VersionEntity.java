/*
 * Holds a version string and a download url, with no accessors.
 */
package com.qualelin.guanjia.model;

/**
 * 版本信息
 */
public class VersionEntity {

    private String version;
    private String downloadUrl;
}
