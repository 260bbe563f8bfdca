/*
 * Collects extra key/value parameters in a map, through with methods that return the same object
 * so calls can be chained.
 */
package com.tz.sdk.core.ad;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * 额外参数
 */
public class ADExtras {

    protected HashMap<String, Object> mExtras = new HashMap<>();

    @NonNull
    public ADExtras with(@NonNull String key, Object value) {
        // A repeated key replaces the earlier value.
        mExtras.put(key, value);
        return this;
    }

    /**
     * The entries are copied; a null map adds nothing.
     */
    @NonNull
    public ADExtras with(@NonNull HashMap extras) {
        if (extras != null) {
            mExtras.putAll(extras);
        }
        return this;
    }
}
