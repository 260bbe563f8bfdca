/*
 * Names each ad source together with its key, the module class name. ADLoader and ADContainer look
 * modules up through this enum.
 */
package com.tz.sdk.core.ad;

/**
 * 广告来源
 * <p>
 * The key is the module's class name: ADEngine registers modules under it.
 */
public enum ADSource {
    CORAL("珊瑚", "com.tz.sdk.module.Coral");

    private final String name;
    private final String key;

    ADSource(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
