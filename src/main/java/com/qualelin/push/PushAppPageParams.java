/*
 * A Serializable class that declares only a fixed serialVersionUID, so its serialized form keeps
 * the same version id across builds.
 */
package com.qualelin.push;

import java.io.Serializable;

/**
 * 功能介绍：
 * 推送消息中appPageParams（json）对应的页面参数，随PushInfo序列化传递
 */
public class PushAppPageParams implements Serializable {
    private static final long serialVersionUID = 1L;
}
