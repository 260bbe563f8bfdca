package app.callback;

import app.rocket.core.config.PermissionResult;

import java.util.List;

public interface StackListener {

    /**
     * Receives an int value, a success flag and the PermissionResult list passed as targetTop.
     */
    void onStackChanged(int value, boolean success, List<PermissionResult> targetTop);

}
