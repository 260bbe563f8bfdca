/*
 * Declares how permissions are requested for an Activity: a full request reporting through
 * AuthorizeCallback and ResultCallback, a simpler request reporting through PermissionCallback, a
 * check against a PermissionRequest, and parsing of an activity result. AuthorizeCallback receives
 * PermissionInfo objects on grant, while PermissionCallback receives plain strings.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.ActivityResultInfo;
import app.permission.PermissionInfo;

import java.util.List;

public interface PermissionController {
    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    FileChooseHandler getPermissionInfo(Activity activity);

    void requestPermissions(@NonNull Activity activity, int count, boolean first, boolean second, AuthorizeCallback authorizeCallback, ResultCallback resultCallback);

    void requestPermissionsSimple(@NonNull Activity activity, int count, boolean first, boolean second, PermissionCallback permissionCallback);

    boolean checkPermission(@NonNull Activity activity, @NonNull PermissionRequest permissionRequest);

    /**
     * Annotated non-null, so callers need no null check on the parsed result.
     */
    @NonNull
    ActivityResultInfo parseActivityResult(int requestCode, int resultCode, Intent data);

    public interface AuthorizeCallback {
        void onCancel();

        void onFail(String message);

        void onGranted(List<PermissionInfo> list);
    }

    public interface PermissionCallback {
        void onCancel();

        void onFail(String message);

        void onGranted(List<String> list);
    }

    public interface PermissionRequest {
    }

    public interface ResultCallback {
        void onResult(ActivityResult activityResult);
    }
}
