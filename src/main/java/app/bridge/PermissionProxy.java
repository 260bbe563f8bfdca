/*
 * Permission model that forwards each PermissionController call to impl, cast to
 * PermissionController, when hasImpl() is true. Without an impl, each call falls back to a fixed
 * result: null info, no request made, false from the check, and an empty ActivityResultInfo.
 * createState returns a new PermissionImpl on every call.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.ActivityResultInfo;
import host.model.BaseModel;

public class PermissionProxy extends BaseModel implements PermissionController {


    @Override
    public Object createState() {
        return new PermissionImpl();
    }

    @Override
    @Nullable
    public FileChooseHandler getPermissionInfo(Activity activity) {
        if (hasImpl()) {
            // The cast requires impl to implement PermissionController; otherwise a
            // ClassCastException is thrown.
            return ((PermissionController)impl).getPermissionInfo(activity);
        }
        return null;
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, int permissionType, boolean firstFlag, boolean secondFlag, AuthorizeCallback authorizeCallback, ResultCallback resultCallback) {
        // Without an impl, neither callback is invoked, so callers waiting on them get no answer.
        if (hasImpl()) {
            ((PermissionController)impl).requestPermissions(activity, permissionType, firstFlag, secondFlag, authorizeCallback, resultCallback);
        }
    }

    @Override
    public void requestPermissionsSimple(@NonNull Activity activity, int permissionType, boolean firstFlag, boolean secondFlag, PermissionCallback permissionCallback) {
        // The same applies here: permissionCallback is never called when no impl is present.
        if (hasImpl()) {
            ((PermissionController)impl).requestPermissionsSimple(activity, permissionType, firstFlag, secondFlag, permissionCallback);
        }
    }

    @Override
    public boolean checkPermission(@NonNull Activity activity, @NonNull PermissionRequest request) {
        if (hasImpl()) {
            return ((PermissionController)impl).checkPermission(activity, request);
        }
        // With no impl, the permission counts as not held.
        return false;
    }

    @Override
    @NonNull
    public ActivityResultInfo parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasImpl()) {
            return ((PermissionController)impl).parseActivityResult(requestCode, resultCode, data);
        }
        // Returning a fresh empty result instead of null keeps the @NonNull contract.
        return new ActivityResultInfo();
    }
}
