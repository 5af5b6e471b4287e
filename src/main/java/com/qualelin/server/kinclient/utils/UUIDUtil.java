/*
 * Returns a new random (version 4) UUID in its standard 36-character hyphenated text form.
 */
package com.qualelin.server.kinclient.utils;

import java.util.UUID;

/**
 * 功能介绍：
 * 生成唯一标识
 */
public class UUIDUtil {

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
