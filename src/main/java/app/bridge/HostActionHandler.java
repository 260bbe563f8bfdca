/*
 * Contract through which the bridge hands host-side work to the host app. This covers permission
 * checks, requests, grants and revocations, rationale prompts, and activity and permission result
 * handling. It also covers intent checks and launches, event sending, and readiness and support
 * queries. Each action returns a boolean, except the two notification and event methods.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.result.ActivityResultHandler;

public interface HostActionHandler {
    void notifyActivityState(@NonNull Activity activity, int requestCode, int resultCode, int action);

    void sendEvent(@NonNull Context context, String action, String setValueFunc, boolean eventPrefix);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data, ActivityResultHandler rerequestHandler);

    boolean handleRequestResult(Activity activity, int requestCode, String permissionResolver);

    boolean shouldShowRationale(@NonNull Activity activity, @Nullable String eventPrefix);

    boolean requestPermission(@NonNull Activity activity, @NonNull String permissionKey, @Nullable String eventName);

    /**
     * Takes the same arguments as launchIntent, so a caller can check that an intent can be
     * handled before launching it.
     */
    boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent);

    boolean hasPermission(@NonNull Context context, String permission);

    boolean grantPermission(@NonNull Context context, @NonNull String eventName, @Nullable String eventPrefix);

    boolean setEnabled(@NonNull Context context, String permission, boolean enabled);

    boolean launchIntent(@NonNull Context context, @NonNull Intent intent);

    boolean revokePermission(Context context, String permission);

    boolean isDenied(@NonNull Context context, @NonNull String permission);

    boolean shouldRequest(@Nullable Context context, String permission);

    boolean showRationaleDialog(Activity activity, String permission);

    boolean isReady();

    boolean isSupported();
}
