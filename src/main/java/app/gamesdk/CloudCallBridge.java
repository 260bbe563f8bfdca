package app.gamesdk;

import app.gamesdk.CloudCaller;

import java.util.Random;

public class CloudCallBridge {

    static {
        new Random();
    }

    public static long invokeLongCall(int type, String callId, String key, long defaultValue) {
        return CloudCaller.getLong(type, callId, key, defaultValue);
    }

    public static String invokeStringCall(int type, String callId, String key, String defaultValue) {
        return CloudCaller.getString(type, callId, key, defaultValue);
    }
}
