/*
 * Holds a project's id and name. It is Serializable with no serialVersionUID, so the JVM derives
 * one from the class shape, and adding or removing fields changes it; the setters allow building
 * one by hand.
 */
package com.qualelin.server.kinclient.project.data;

import java.io.Serializable;

/**
 * A project the user works in. Carried as extra key_project_info.
 */
public class ProjectInfo implements Serializable {

    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
