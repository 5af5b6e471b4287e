package com.qualelin.server.kinclient.repair.data;

import java.io.Serializable;

/**
 * What a scanned code points to: a room or a device. isPublic "1" marks a public area.
 * Returned by the scanner as key_scan_result and carried as key_scan_url.
 */
public class ScanInfo implements Serializable {

    private String id;
    private String roomId;
    private String roomCode;
    private String roomName;
    private String eqId;
    private String eqCode;
    private String eqName;
    private String addr;
    private String isPublic;

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getEqId() {
        return eqId;
    }

    public String getEqCode() {
        return eqCode;
    }

    public String getEqName() {
        return eqName;
    }

    public String getAddr() {
        return addr;
    }

    public String getIsPublic() {
        return isPublic;
    }
}
