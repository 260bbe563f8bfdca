/*
 * Implements HostCallbacks by forwarding each call to the delegate inherited from BaseModel
 * whenever hasDelegate() reports one, casting it to HostCallbacks, so any delegate set here must
 * implement that interface or the forwarded call throws ClassCastException. Without a delegate,
 * most boolean queries answer false and sendEvent does nothing. canHandleIntent and launchIntent
 * instead start the intent themselves and return true, and notifyActivityState applies a pending
 * transition. createProvider ignores the delegate and always returns a new HostProvider.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.runtime.core.host.result.ActivityResultHandler;
import app.runtime.delegate.BaseModel;

/**
 * Forwards every call to the delegate when one is set, otherwise falls back to a default.
 */
public class DelegatingHostCallbacks extends BaseModel implements HostCallbacks {
    @Override
    public void notifyActivityState(@NonNull Activity activity, int state, int requestCode, int resultCode) {
        if (hasDelegate()) {
            ((HostCallbacks) delegate).notifyActivityState(activity, state, requestCode, resultCode);
            // Returning here keeps the fallback transition from also being applied after the
            // delegate has handled the call.
            return;
        }
        // Without a delegate, state and requestCode are passed as the enter and exit animation
        // resources.
        activity.overridePendingTransition(state, requestCode);
    }

    @Override
    public void sendEvent(@NonNull Context context, String state, String data, boolean data2) {
        // With no delegate the event is dropped; there is no fallback.
        if (hasDelegate()) {
            ((HostCallbacks) delegate).sendEvent(context, state, data, data2);
        }
    }

    @Override
    public boolean handleActivityResult(int state, int requestCode, Intent data, ActivityResultHandler resultCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).handleActivityResult(state, requestCode, data, resultCode);
        }
        // False reports the result as not handled when no delegate is set.
        return false;
    }

    @Override
    public boolean handleRequestResult(Activity activity, int requestCode, String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).handleRequestResult(activity, requestCode, permissionCode);
        }
        return false;
    }

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @Nullable String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).shouldShowRationale(activity, permissionCode);
        }
        return false;
    }

    @Override
    public boolean requestPermission(@NonNull Activity activity, @NonNull String permissionCode, @Nullable String requestCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).requestPermission(activity, permissionCode, requestCode);
        }
        return false;
    }

    @Override
    public boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).canHandleIntent(context, intent);
        }
        // Without a delegate the intent is passed to startService, so it has to describe a
        // service. The ComponentName returned by startService is not checked, so true is reported
        // whenever the call does not throw.
        context.startService(intent);
        return true;
    }

    @Override
    public boolean hasPermission(@NonNull Context context, String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).hasPermission(context, permissionCode);
        }
        return false;
    }

    @Override
    public boolean grantPermission(@NonNull Context context, @NonNull String permissionCode, @Nullable String requestCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).grantPermission(context, permissionCode, requestCode);
        }
        return false;
    }

    @Override
    public boolean setEnabled(@NonNull Context context, String permissionCode, boolean requestCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).setEnabled(context, permissionCode, requestCode);
        }
        return false;
    }

    @Override
    public boolean launchIntent(@NonNull Context context, @NonNull Intent intent) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).launchIntent(context, intent);
        }
        // Without a delegate the activity is started directly from the given context. A
        // non-Activity context generally needs FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean revokePermission(Context context, String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).revokePermission(context, permissionCode);
        }
        return false;
    }

    @Override
    public Object createProvider() {
        // Not forwarded: each call builds a fresh HostProvider, whether or not a delegate is set.
        return new HostProvider();
    }

    @Override
    public boolean isDenied(@NonNull Context context, @NonNull String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).isDenied(context, permissionCode);
        }
        return false;
    }

    @Override
    public boolean shouldRequest(@Nullable Context context, String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).shouldRequest(context, permissionCode);
        }
        return false;
    }

    @Override
    public boolean showRationaleDialog(Activity activity, String permissionCode) {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).showRationaleDialog(activity, permissionCode);
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).isReady();
        }
        // isReady and isSupported both stay false until a delegate is set.
        return false;
    }

    @Override
    public boolean isSupported() {
        if (hasDelegate()) {
            return ((HostCallbacks) delegate).isSupported();
        }
        return false;
    }
}
