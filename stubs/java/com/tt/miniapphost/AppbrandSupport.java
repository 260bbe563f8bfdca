/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): opening a
 * mini app by its schema; nothing runs it here, so the schemas asked for are kept and logged.
 */
package com.tt.miniapphost;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppbrandSupport {
    public static final AppbrandSupport INSTANCE = new AppbrandSupport();
    public final List<String> opened = new CopyOnWriteArrayList<>();

    public static AppbrandSupport inst() {
        return INSTANCE;
    }

    public void openAppbrand(String schema) {
        opened.add(schema);
        Log.i("AppbrandSupport", "open " + schema);
    }
}
