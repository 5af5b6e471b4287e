package com.qualelin.server.kinclient.rectify.data;

import java.util.List;

/**
 * A node of the whole classification tree (kept for offline use).
 */
public class ClassifyTreeInfo {

    private String id;
    private String parentId;
    private String name;
    private List<ClassifyTreeInfo> children;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public List<ClassifyTreeInfo> getChildren() {
        return children;
    }
}
