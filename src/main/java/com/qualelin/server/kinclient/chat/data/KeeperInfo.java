/*
 * Gson-filled row with no setters. content feeds the optional second line in KeeperListAdapter,
 * which hides that line when content is empty.
 */
package com.qualelin.server.kinclient.chat.data;

/**
 * 管家聊天的一行：查找住户时的区域、楼栋、单元、楼层、房屋或住户，或聊过天的住户（content 为最后一条消息）
 */
public class KeeperInfo {

    private String id;
    private String name;
    private String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
