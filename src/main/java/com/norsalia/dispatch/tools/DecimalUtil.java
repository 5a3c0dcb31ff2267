package com.norsalia.dispatch.tools;

import java.math.BigDecimal;

/**
 * 数字转换
 */
public class DecimalUtil {

    /**
     * "3" or "3.0" gives 3; null or text that is not a number gives 0.
     */
    public static int stringToInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return new BigDecimal(str.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
