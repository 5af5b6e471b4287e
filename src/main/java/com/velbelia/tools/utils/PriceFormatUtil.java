package com.velbelia.tools.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and count texts.
 */
public class PriceFormatUtil {

    /** The value with the given number of decimals (half up); a value that is no number gives 0. */
    public static String formatPrice(String value, int decimals) {
        BigDecimal price;
        try {
            price = new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            price = BigDecimal.ZERO;
        }
        return price.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** The text as an int; a text that is no number gives 0. */
    public static int convertInt(String value) {
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
