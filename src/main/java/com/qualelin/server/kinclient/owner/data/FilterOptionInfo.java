package com.qualelin.server.kinclient.owner.data;

/**
 * One option of a filter screen: the text shown, the value sent, and whether it is picked.
 */
public class FilterOptionInfo {

    private String text;
    private String value;
    private boolean select;

    public FilterOptionInfo(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
