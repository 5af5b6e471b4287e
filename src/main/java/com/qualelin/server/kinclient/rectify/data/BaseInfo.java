package com.qualelin.server.kinclient.rectify.data;

import java.util.List;

/**
 * Page wrapper of the list answers: the items come in rows (content for the plan images).
 */
public class BaseInfo<T> {

    private List<T> rows;
    private List<T> content;

    public List<T> getRows() {
        return rows;
    }

    public List<T> getContent() {
        return content;
    }
}
