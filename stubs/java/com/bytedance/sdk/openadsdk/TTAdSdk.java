/*
 * Stand-in for the splash/reward ad SDK (not served by any registry): hands back a plain placeholder ad
 * built from the request; an empty code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static final TTAdManager manager = new TTAdManager();

    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        // Only stores the config, unlike the real SDK, which starts up here.
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
