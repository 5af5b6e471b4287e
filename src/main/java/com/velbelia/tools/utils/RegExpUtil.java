package com.velbelia.tools.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegExpUtil {

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNO(String mobile) {
        return matches("^1[3-9]\\d{9}$", mobile);
    }

    /** Digits only. */
    public static boolean isNumeric(String str) {
        return matches("^\\d+$", str);
    }

    /** Letters and digits together, at least 8 characters. */
    public static boolean isDigitLetter(String str) {
        return matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,}$", str);
    }

    public static boolean isEmail(String email) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    private static boolean matches(String regex, String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches(regex, str);
    }
}
