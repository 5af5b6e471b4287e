package com.qualelin.server.kinclient.rectify.data;

import java.io.Serializable;

/**
 * One line of the check content as sent and kept with a record.
 */
public class SaveInspectContentInfo implements Serializable {

    private String content;
    private String serial;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
