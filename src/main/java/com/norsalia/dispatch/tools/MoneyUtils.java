/*
 * Converts money amounts between strings, doubles and BigDecimal and formats them for display.
 */
package com.norsalia.dispatch.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额的一些转换
 */
public class MoneyUtils {
    public static String formatMoney(String str){
        BigDecimal bd=new BigDecimal(str);
        return formatMoney(bd.doubleValue());
    }

    public static String formatMoney(double money){
        // ¤ becomes the default locale's currency symbol and #.## keeps up to two decimals with
        // trailing zeros dropped: 3.456 gives the symbol plus 3.46, 12.50 gives 12.5.
        DecimalFormat df = new DecimalFormat("¤#.##");
        return df.format(money);
    }


    public static BigDecimal getBigDecimal(String money){
       BigDecimal mBigDecimal;
       try {
           mBigDecimal = new BigDecimal(money);
       }catch (NumberFormatException e){
           mBigDecimal = new BigDecimal("0");
       }
        return mBigDecimal;
    }
}
