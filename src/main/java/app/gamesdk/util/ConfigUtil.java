/*
 * Reads typed values from the cloud config and tests whether a timestamp falls on the current
 * local day.
 */
package app.gamesdk.util;

import java.util.Calendar;

import app.gamesdk.CloudCaller;

public class ConfigUtil {

    // 云控配置（func_type 1）里 section 下 key 的值，没有时为 def
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String section, String key, T def, Class<T> type) {
        String value = CloudCaller.getString(1, section, key, null);
        if (value == null) {
            return def;
        }
        // A present value other than "true" (in any letter case) becomes false rather than def.
        // Every other type gets the raw string, so T must be String there.
        if (type == Boolean.TYPE || type == Boolean.class) {
            return (T) Boolean.valueOf(value);
        }
        return (T) value;
    }

    // 时间戳是否在今天（本地时区）
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // Year is compared too, because day of year repeats each year.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
