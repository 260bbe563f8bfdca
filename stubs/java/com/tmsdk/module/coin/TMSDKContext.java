// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
package com.tmsdk.module.coin;

import android.content.Context;

import java.util.UUID;

public class TMSDKContext {
    private static Context appContext;
    private static String server;
    private static String guid;

    public static void setTMSDKLogEnable(boolean enabled) {
    }

    public static boolean init(Context context, AbsTMSConfig config) {
        appContext = context.getApplicationContext();
        server = config.getServerAddress();
        return true;
    }

    public static String getServerAddress() {
        return server;
    }

    public static void setAutoConnectionSwitch(Context context, boolean allowed) {
    }

    public static synchronized String getGUID() {
        if (guid == null) guid = UUID.randomUUID().toString();
        return guid;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static int getCoinProductId() {
        return 1;
    }
}
