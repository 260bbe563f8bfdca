/*
 * Parses an "&"-joined key=value string into ContentValues.
 */
package app.analytics.util;

import android.content.ContentValues;

public class StringEncoder {

    /**
     * "k1=v1&k2=v2" 转为 ContentValues（LogEvent 已把值里的 "&" 换成 "_"）。
     */
    public static ContentValues toContentValues(String encoded) {
        ContentValues values = new ContentValues();
        // Null input gives empty values instead of null.
        if (encoded == null) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no "=" and pairs with an empty key. A value may be empty:
            // "a=" stores a as an empty string. A later duplicate key overwrites an earlier one.
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }
}
