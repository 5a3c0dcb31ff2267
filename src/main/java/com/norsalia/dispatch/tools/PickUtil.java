/*
 * Multiplies a numeric string by ten and returns it as text; unparsable input yields "0".
 */
package com.norsalia.dispatch.tools;

public class PickUtil {
    public static String getPickTime(String shipAmount){
        long pickAmount = 0;
        try {
            pickAmount = Long.parseLong(shipAmount)*10;
        } catch (Exception e) {
        }
        return String.valueOf(pickAmount);
    }
}
