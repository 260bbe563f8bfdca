/*
 * Thin static forwarders that pass typed cloud-config lookups of a long or a string, by type,
 * section and key, to CloudCaller along with the caller's default value.
 */
package app.gamesdk;

import app.gamesdk.CloudCaller;

import java.util.Random;

public class CloudCallBridge {

    static {
        new Random();
    }

    public static long invokeLongCall(int type, String section, String key, long defaultValue) {
        return CloudCaller.getLong(type, section, key, defaultValue);
    }

    public static String invokeStringCall(int type, String section, String key, String defaultValue) {
        return CloudCaller.getString(type, section, key, defaultValue);
    }
}
