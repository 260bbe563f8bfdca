/*
 * Callback for the outcome of a permission request, matched to its request by the request code.
 */
package app.callback;

import app.rocket.core.config.PermissionResult;

import java.util.List;

public interface PermissionListener {

    /**
     * Receives the request code, whether every permission was granted and the PermissionResult list.
     */
    void onPermissionResult(int requestCode, boolean granted, List<PermissionResult> results);

}
