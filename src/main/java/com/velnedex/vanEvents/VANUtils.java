/*
 * Maps precision codes 1, 2 and 3 to names; any other code gives "undefined".
 */
package com.velnedex.vanEvents;

public class VANUtils {
    public static String getPrecisionType(int precisionType) {
        return precisionType == 1 ? "estimated" :
                ((precisionType == 2) ? "publisher_defined" :
                        (precisionType == 3) ? "exact" : "undefined");

    }
}
