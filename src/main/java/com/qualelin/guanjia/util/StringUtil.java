/*
 * Small string helpers: a null-or-empty test, a lowercase hex MD5 of the UTF-8 bytes, and
 * formatting to two decimals.
 */
package com.qualelin.guanjia.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads leading zeros, so the
            // result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every exception is wrapped, including the NullPointerException from a null input.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 保留两位小数
     */
    public static String doubleFormatTwo(double d) {
        // Rounds half-up to two places, for example 3.456 gives "3.46".
        return String.format(Locale.CHINA, "%.2f", d);
    }
}
