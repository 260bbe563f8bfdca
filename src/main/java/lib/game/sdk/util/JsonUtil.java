/*
 * Serializes any object to JSON with a fresh default Gson on each call.
 */
package lib.game.sdk.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
