package host.core;

import android.content.ContextWrapper;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;

/**
 * Stand-in for the mini-app engine's native API base (the engine is a host program that is not in the project):
 * invoke takes the call's JSON parameters and answers at once, or later through the callback.
 */
public abstract class NativeApiHandler {
    private final AppbrandContext appContext;

    public NativeApiHandler(AppbrandContext appContext) {
        this.appContext = appContext;
    }

    public abstract String invoke(String param, ApiCallback callback) throws JSONException;

    public abstract String getName();

    /** The mini-app's current screen, or null when it shows none. */
    public ContextWrapper getContextWrapper() {
        return appContext.getCurrentActivity();
    }

    public interface ApiCallback {
        void onResult(String result);
    }
}
