/*
 * Second stage of a photo storage request. When the in-app authorization is denied, it fails the
 * request. When it is granted, it asks the system for write and read external storage permission,
 * then proceeds or fails depending on that answer. Debug events are reported only when
 * reportEvents is false.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;

import app.bridge.services.base.report.DebugFlags;
import app.sdk.core.permission.PermissionCallback;
import app.sdk.core.permission.PermissionManager;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class StoragePermissionHandler implements AuthorizeCallback {

    public final Activity activity;
    public final StorageAccessRequest callback;
    public final boolean reportEvents;

    public StoragePermissionHandler(StorageAccessRequest callback, Activity activity, boolean reportEvents) {
        this.callback = callback;
        this.activity = activity;
        this.reportEvents = reportEvents;
    }

    @Override
    public void onAuthDenied(LinkedHashMap<Integer, String> linkedHashMap) {
        if (!reportEvents) {
            DebugFlags.reportDenied("photo", "mp_reject");
        }
        // This message marks an in-app denial, so it can be told apart from the "system auth deny"
        // sent when the system refuses.
        callback.fail("auth deny");
    }

    @Override
    public void onAuthGranted(LinkedHashMap<Integer, String> linkedHashMap) {
        // Both storage permissions are requested in one call, while onDenied reports only a single
        // permission name.
        HashSet<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (!reportEvents) {
                    DebugFlags.reportGranted("photo");
                }
                // Only this branch lets the storage request continue, through
                // StorageAccessRequest.proceed.
                StorageAccessRequest.proceed(callback);
            }

            @Override
            public void onDenied(String permission) {
                if (!reportEvents) {
                    DebugFlags.reportDenied("photo", "system_reject");
                }
                callback.fail("system auth deny");
            }
        });
    }
}
