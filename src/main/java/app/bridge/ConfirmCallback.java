/*
 * Adapts a FollowStateChecker.Callback to FollowMethodImpl.handleConfirmResult, passing along the
 * stored host, activity and follow callback. A failure is reported as a false result, so the
 * confirm handler sees one boolean outcome either way.
 */
package app.bridge;

import android.app.Activity;

public class ConfirmCallback implements FollowStateChecker.Callback {

    public final FollowMethodImpl host;
    public final Activity activity;
    public final FollowCallback callback;

    public ConfirmCallback(FollowMethodImpl host, Activity activity, FollowCallback callback) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable e) {
        // The exception is dropped and the failure is treated as a negative confirmation.
        FollowMethodImpl.handleConfirmResult(host, activity, callback, false);
    }

    @Override
    public void onResult(boolean result) {
        FollowMethodImpl.handleConfirmResult(host, activity, callback, result);
    }
}
