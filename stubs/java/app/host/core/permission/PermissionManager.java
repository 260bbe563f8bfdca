/*
 * Stand-in for the mini-app engine's permission manager (the engine is a host program that is not in
 * the project): it grants when the app holds every permission asked for, else it denies the first
 * one missing; it shows no system prompt.
 */
package app.host.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Set;

public class PermissionManager {
    public static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, Set<String> permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (activity == null || activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permission);
                return;
            }
        }
        callback.onGranted();
    }
}
