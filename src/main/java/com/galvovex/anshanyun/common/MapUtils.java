package com.galvovex.anshanyun.common;

import java.util.Map;

public class MapUtils {

    public static String getString(Map<String, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /** The value as a number, or 0 when it is absent or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        try {
            return Integer.parseInt(getString(map, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
