package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.miniapphost.AppbrandContext;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the mini-app engine's key-value storage API (the engine is a host program that is not in the
 * project): each mini-app's items in preferences named prefix + appId, within a total and a per-item size in
 * bytes (key and data, UTF-8).
 */
public abstract class BaseStorageApi {
    private final String prefix;
    private final long maxSize;
    private final long itemMaxSize;
    public String sizeExceededMessage;
    public String itemSizeExceededMessage;

    public BaseStorageApi(String prefix, long maxSize, long itemMaxSize) {
        this.prefix = prefix;
        this.maxSize = maxSize;
        this.itemMaxSize = itemMaxSize;
    }

    private SharedPreferences prefs() {
        AppbrandContext context = AppbrandContext.getInst();
        return context.getApplicationContext().getSharedPreferences(prefix + context.getAppId(), Context.MODE_PRIVATE);
    }

    private static long size(String key, Object data) {
        return (key + data).getBytes(StandardCharsets.UTF_8).length;
    }

    public ApiResponse setStorage(String key, String data) {
        long item = size(key, data);
        if (item > itemMaxSize) return ApiResponse.ResponseBuilder.fail("setStorage", itemSizeExceededMessage, 0).build();
        long total = item;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (!entry.getKey().equals(key)) total += size(entry.getKey(), entry.getValue());
        }
        if (total > maxSize) return ApiResponse.ResponseBuilder.fail("setStorage", sizeExceededMessage, 0).build();
        prefs().edit().putString(key, data).apply();
        return ApiResponse.ResponseBuilder.ok("setStorage", null).build();
    }
}
