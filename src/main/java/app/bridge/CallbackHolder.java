/*
 * Serves as both the share session and the share environment. Each result callback is forwarded to
 * the wrapped env and then clears env and info, so one share yields one outcome.
 */
package app.bridge;

import androidx.annotation.Nullable;

import app.sdk.share.api.ShareEnv;
import app.sdk.share.api.ShareInfo;
import app.sdk.share.api.ShareSession;

public class CallbackHolder implements ShareSession, ShareEnv {
    public ShareEnv env;
    public ShareSession.Listener listener;
    public ShareInfo info;

    @Override
    public void onSuccess(String message) {
        // Because env is nulled after forwarding, only the first of success, cancel or fail
        // reaches it; info is cleared even when env was already null.
        if (env != null) {
            env.onSuccess(message);
            env = null;
        }
        info = null;
    }

    @Override
    public void onCancel(String message) {
        if (env != null) {
            env.onCancel(message);
            env = null;
        }
        info = null;
    }

    @Override
    public void onFail(String message) {
        if (env != null) {
            env.onFail(message);
            env = null;
        }
        info = null;
    }

    @Override
    public boolean handle(String str, boolean z) {
        // Reports every input as unhandled.
        return false;
    }

    @Override
    public @Nullable ShareInfo getShareInfo() {
        return info;
    }

    @Override
    public @Nullable RequestSession getRequestSession() {
        // No request session is provided; callers get null.
        return null;
    }

    @Override
    public @Nullable Listener getListener() {
        return listener;
    }
}
