/*
 * Checks that external storage is mounted and makes sure a directory, with its parents, exists at
 * an absolute path.
 */
package com.qualelin.server.kinclient.utils;

import android.os.Environment;

import java.io.File;

/**
 * 功能介绍：
 * 外部存储文件工具
 */
public class FileUtil {

    /**
     * 外部存储是否可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 创建（如不存在）并返回目录
     *
     * @param path 目录绝对路径
     */
    public static File createSDCardDir(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            // The mkdirs result is not checked, so the returned File may still not exist, for
            // example when path already names a plain file.
            dir.mkdirs();
        }
        return dir;
    }
}
